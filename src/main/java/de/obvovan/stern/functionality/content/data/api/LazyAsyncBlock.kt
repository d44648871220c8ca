package de.obvovan.stern.functionality.content.data.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class LazyAsyncBlock<T>(
    private val scope: CoroutineScope,
    private val block: suspend CoroutineScope.() -> T,
) : () -> Deferred<T> {
    /**
     * Each call creates a new lazy Deferred. The block runs only once it is awaited or started.
     */
    override fun invoke(): Deferred<T> = scope.async(start = CoroutineStart.LAZY) { block() }
}

/**
 * A property delegate holding one lazily started [Deferred]: the block runs once, when the value
 * is first awaited.
 */
fun <T> lazyDeferred(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> T,
): Lazy<Deferred<T>> = lazy { LazyAsyncBlock(scope, block)() }
