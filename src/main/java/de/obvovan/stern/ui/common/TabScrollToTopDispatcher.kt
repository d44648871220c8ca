/*
 * Keeps a stack of scroll-to-top handlers; the last one added is current, and removing it exposes
 * the earlier one.
 */
package de.obvovan.stern.ui.common

class TabScrollToTopDispatcher {
    class Handler(val action: suspend () -> Boolean)

    private val handlers = mutableListOf<Handler>()

    fun addHandler(handler: Handler) {
        handlers.add(handler)
    }

    fun currentHandler(): Handler? {
        return handlers.asReversed().firstOrNull()
    }

    fun removeHandler(handler: Handler) {
        handlers.remove(handler)
    }
}
