/*
 * Sends the current console input to the view model, then empties the field and clears keyboard
 * focus.
 */
package de.qualatra.newsapp.features.debugdrawer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

private class ConsoleSendAction(
    private val viewModel: ConsoleViewModel,
    private val focusManager: FocusManager,
    private val input: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The text is read before the reset below, or onInput would receive the cleared value.
        viewModel.onInput(input.value)
        input.value = ""
        focusManager.clearFocus()
    }
}
