/*
 * Declares the paged music search call, whose page defaults to zero.
 */
package com.solnebex.music8d.search

interface SearchLoader {

    fun searchMusic(query: String?, nextPage: Int = 0, secretKey: String)
}
