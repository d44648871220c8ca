/*
 * Writes each received string into a shared Compose MutableState, replacing its previous value.
 */
package de.qualatra.newsapp.features.debugdrawer

import androidx.compose.runtime.MutableState

private class ConsoleInputChange(private val input: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        input.value = it
    }
}
