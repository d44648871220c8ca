/*
 * Adapts a remote-config flow into a MainUiState flow. Each collection wraps the downstream
 * collector in a new UiStateCollector that uses the given view model, so every config yields one
 * UI state.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class UiStateFlow(
    private val upstream: Flow<RemoteConfig>,
    private val viewModel: MainViewModel
) : Flow<MainUiState> {
    override suspend fun collect(collector: FlowCollector<MainUiState>) {
        upstream.collect(UiStateCollector(collector, viewModel))
    }
}

internal fun Flow<RemoteConfig>.uiStateFlow(
    viewModel: MainViewModel
): Flow<MainUiState> = UiStateFlow(this, viewModel)
