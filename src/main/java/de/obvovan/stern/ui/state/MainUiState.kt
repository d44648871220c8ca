/*
 * Wraps the current AppState as the main screen's UI state.
 */
package de.obvovan.stern.ui.state

data class MainUiState(
  val appState: AppState,
)
