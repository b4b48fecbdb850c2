package com.solnebex.music8d.downloadmusic

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer.
internal class CallbackConsumer(private val callback: (Any) -> Unit) : Consumer<Any?> {
    /**
     * A null value throws NullPointerException before the callback runs.
     */
    override fun accept(o: Any?) {
        callback(o!!)
    }
}
