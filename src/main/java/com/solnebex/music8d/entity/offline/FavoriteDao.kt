/*
 * Room DAO for favorite rows, with insert, delete by entity or by id, a per-id count used as a
 * favorite flag, and a join returning media that have a favorite row.
 */
package com.solnebex.music8d.entity.offline

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.solnebex.music8d.entity.Favorite
import com.solnebex.music8d.entity.Media
import io.reactivex.Single

@Dao
interface FavoriteDao {
    @Insert
    fun insert(data: Favorite): Single<Long>

    @Delete
    fun delete(data: Favorite): Single<Int>

    /**
     * Emits the number of rows deleted, 0 when the id is absent.
     */
    @Query("DELETE FROM favorite WHERE id = :id")
    fun deleteById(id: Int): Single<Int>

    /**
     * Emits the number of favorite rows with this id: 1 when favorited, else 0.
     */
    @Query("SELECT COUNT(*) FROM favorite WHERE id = :id")
    fun isFavorite(id: Int): Single<Int>

    @Query("SELECT * FROM media INNER JOIN favorite ON media.id = favorite.id")
    fun getFavorites(): Single<List<Media>>
}
