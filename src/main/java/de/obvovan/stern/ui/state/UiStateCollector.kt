/*
 * Emits exactly one MainUiState for each remote config received, choosing the update screen or the
 * content screen from the config's minimum app version.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(
    private val downstream: FlowCollector<MainUiState>,
    private val viewModel: MainViewModel
) : FlowCollector<RemoteConfig> {
    override suspend fun emit(value: RemoteConfig) {
        // The view model compares minAppVersion against the app. A true result yields UpdateApp;
        // anything else yields ShowContent.
        val state = if (viewModel.shouldAppBeUpdated(value.minAppVersion)) {
            MainUiState(appState = AppState.Data.UpdateApp)
        } else {
            MainUiState(appState = AppState.Data.ShowContent)
        }
        downstream.emit(state)
    }
}
