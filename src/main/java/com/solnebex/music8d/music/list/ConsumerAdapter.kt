/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each value.
 */
package com.solnebex.music8d.music.list

import io.reactivex.functions.Consumer

class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
