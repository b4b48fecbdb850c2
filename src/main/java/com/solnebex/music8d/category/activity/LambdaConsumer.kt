package com.solnebex.music8d.category.activity

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx consumer.
class LambdaConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    /**
     * Runs on whichever thread the stream delivers on; no thread switch happens here.
     */
    override fun accept(t: T) {
        function(t)
    }
}
