/*
 * Wraps an action so that it runs at most once, even across threads, and later calls return null.
 */
package de.qualatra.newsapp.common

import java.util.concurrent.atomic.AtomicReference

/**
 * Callable that can only be called once.
 */
class OneTimeCallable<T>(action: () -> T) : () -> T? {

    companion object {
        val EXHAUSTED: OneTimeCallable<Unit> = OneTimeCallable { Unit }
    }

    private val atomic = AtomicReference(action)

    override fun invoke(): T? {
        // getAndSet swaps in null atomically, so only the first caller gets the action to run.
        return atomic.getAndSet(null)?.invoke()
    }

}
