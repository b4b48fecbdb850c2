/*
 * Contract for requesting one page of songs by type and genre.
 */
package com.solnebex.music8d.music.list

import com.solnebex.music8d.entity.api.SongType

interface DataLoader {
    fun loadData(page : Int = 0, type: SongType, genre: Int, secretKey: String)
}
