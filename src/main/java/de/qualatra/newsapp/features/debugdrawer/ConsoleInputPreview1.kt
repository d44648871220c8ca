/*
 * A string callback that ignores its argument and does nothing.
 */
package de.qualatra.newsapp.features.debugdrawer

private object ConsoleInputPreview1 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
