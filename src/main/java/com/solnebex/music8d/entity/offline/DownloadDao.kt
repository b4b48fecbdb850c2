/*
 * Room DAO for download rows that inserts and deletes single rows and lists the media joined to a
 * download row by shared id.
 */
package com.solnebex.music8d.entity.offline

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.solnebex.music8d.entity.Download
import com.solnebex.music8d.entity.Media
import io.reactivex.Single

@Dao
interface DownloadDao {
    @Insert
    fun insert(data: Download): Single<Long>

    @Delete
    fun delete(data: Download): Single<Int>

    @Query("SELECT * FROM media INNER JOIN download ON media.id = download.id")
    fun getDownloads(): Single<List<Media>>
}
