/*
 * Suspending function object that returns an empty list on every invocation without suspending.
 */
package de.cyletra.player.basic.ui.components

private class PlayerBasicVideoEmptyListLambda : suspend () -> Any {
    override suspend fun invoke(): Any {
        return emptyList<Any>()
    }
}
