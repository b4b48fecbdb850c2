package com.solnebex.music8d.music.list

import com.solnebex.music8d.entity.Media
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Turns a list of media into an Observable emitting each item in order; an empty list completes
 * without emitting.
 */
object RelaxFlattener : Function<List<Media>, ObservableSource<out Media>> {
    override fun apply(it: List<Media>): ObservableSource<out Media> {
        return Observable.fromIterable(it)
    }
}
