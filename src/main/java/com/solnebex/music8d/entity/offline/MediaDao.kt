/*
 * Room DAO that inserts one or many media rows, emitting the new row ids, and updates a row,
 * emitting rows changed.
 */
package com.solnebex.music8d.entity.offline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Update
import com.solnebex.music8d.entity.Media
import io.reactivex.Single

@Dao
interface MediaDao {
    @Insert
    fun insert(data: Media): Single<Long>

    @Insert
    fun insertAll(data: List<Media>): Single<Array<Long>>

    @Update
    fun update(data: Media): Single<Int>
}
