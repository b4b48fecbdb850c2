/*
 * Room database over media, favorite and download tables; adding a favorite or download inserts
 * the media row, then a row keyed by its id, and removal deletes only that second row.
 */
package com.solnebex.music8d.entity.offline

import androidx.room.Database
import androidx.room.RoomDatabase
import com.solnebex.music8d.entity.Download
import com.solnebex.music8d.entity.Favorite
import com.solnebex.music8d.entity.Media
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Room schema with media rows plus favorite and download rows that point to media by the same id.
 * Schema version 5.
 */
@Database(entities = [Media::class, Favorite::class, Download::class], version = 5)
abstract class DatabaseApp : RoomDatabase() {
    abstract fun getMediaDao(): MediaDao
    abstract fun getFavoriteDao(): FavoriteDao
    abstract fun getDownloadDao(): DownloadDao
    abstract fun getOfflineDao(): OfflineDao

    /**
     * flatMap ignores the emitted row id and uses data.id, so the download row is written only
     * after the media insert succeeds.
     */
    fun addDownload(data: Media): Single<Long> {
        return getMediaDao().insert(data)
            .flatMap {
                val download = Download(data.id)
                getDownloadDao().insert(download)
            }
    }

    fun removeDownload(id: Int): Single<Int> {
        val download = Download(id)
        return getDownloadDao().delete(download).subscribeOn(Schedulers.io())
    }

    fun addFavorite(data: Media): Single<Long> {
        // With Room's default abort strategy, an existing media row with the same key makes this
        // error and skips the favorite insert.
        return getMediaDao().insert(data)
            .subscribeOn(Schedulers.io())
            .flatMap {
                val favorite = Favorite(data.id)
                getFavoriteDao().insert(favorite)
            }
    }

    fun removeFavorite(id: Int): Single<Int> {
        val favorite = Favorite(id)
        return getFavoriteDao().delete(favorite).subscribeOn(Schedulers.io())
    }
}
