/*
 * Binds one fixed command to a callback, so a no-argument invocation forwards that command.
 */
package de.qualatra.newsapp.features.debugdrawer

private class ConsoleFavouriteSelect(private val onCommandSelected: (String) -> Unit, private val command: String) : () -> Unit {
    override fun invoke() = onCommandSelected(command)
}
