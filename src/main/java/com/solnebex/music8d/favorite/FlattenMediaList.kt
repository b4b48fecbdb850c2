/*
 * Turns a media list into a Flowable emitting each item in order, so that later steps can map
 * items one at a time.
 */
package com.solnebex.music8d.favorite

import com.solnebex.music8d.entity.Media
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal object FlattenMediaList : Function<List<Media>, Publisher<out Media>> {

    @Throws(Exception::class)
    override fun apply(items: List<Media>): Publisher<out Media> {
        return Flowable.fromIterable(items)
    }
}
