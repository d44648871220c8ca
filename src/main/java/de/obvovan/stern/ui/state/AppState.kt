/*
 * Models the app's top-level phase: initial loading, or a data-backed state.
 */
package de.obvovan.stern.ui.state

sealed interface AppState {
  sealed interface Initial : AppState {
    data object Loading : AppState.Initial
  }

  sealed interface Data : AppState {
    data object UpdateApp : AppState.Data

    data object ShowContent : AppState.Data
  }
}
