/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each value.
 */
package com.solnebex.music8d.playmusic

import io.reactivex.functions.Consumer

internal class FunctionConsumer(
    private val function: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        function(o)
    }
}
