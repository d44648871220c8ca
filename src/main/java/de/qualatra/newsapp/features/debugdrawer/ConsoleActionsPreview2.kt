/*
 * Supplies a zero-argument callback that does nothing when invoked.
 */
package de.qualatra.newsapp.features.debugdrawer

private object ConsoleActionsPreview2 : () -> Unit {
    override fun invoke() {
    }
}
