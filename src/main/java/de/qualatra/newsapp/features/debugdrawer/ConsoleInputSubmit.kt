/*
 * Passes each submitted string unchanged to ConsoleViewModel.onInput, leaving any input state
 * untouched.
 */
package de.qualatra.newsapp.features.debugdrawer

private class ConsoleInputSubmit(private val viewModel: ConsoleViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        viewModel.onInput(input)
    }
}
