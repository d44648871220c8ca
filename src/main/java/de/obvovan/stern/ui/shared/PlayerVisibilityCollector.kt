/*
 * Turns each collected (id, visible) pair into a ContentCommand.MediaVisibilityChanged and passes
 * it straight to the supplied command sink.
 */
package de.obvovan.stern.ui.shared

import kotlinx.coroutines.flow.FlowCollector

private class PlayerVisibilityCollector(
    private val commandSink: (ContentCommand) -> Unit
) : FlowCollector<Pair<String, Boolean>> {
    override suspend fun emit(value: Pair<String, Boolean>) {
        commandSink(
            ContentCommand.MediaVisibilityChanged(
                value.first,
                value.second
            )
        )
    }
}
