/*
 * RxJava map step that sets isFavorite on each media read from the favorites query, mutating the
 * items and returning them in a new list.
 */
package com.solnebex.music8d.favorite

import com.solnebex.music8d.entity.Media
import io.reactivex.functions.Function

internal object FavoriteMapper : Function<List<Media>, List<Media>> {

    @Throws(Exception::class)
    override fun apply(items: List<Media>): List<Media> {
        val medias = ArrayList<Media>(items.size)
        for (media in items) {
            media.isFavorite = true
            medias.add(media)
        }
        return medias
    }
}
