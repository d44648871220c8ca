/*
 * Combined ad UI state, starting with no progress or control bar data, unpaused, not fullscreen,
 * and the advisor button hidden but enabled.
 */
package de.cyletra.player.basic.ui.components.ad.model

data class PlayerBasicUiAdState(
    val adProgressState: AdProgressState?,
    val adControlBarState: AdControlBarState?,
    val isPaused: Boolean,
    val isToAdvisorButtonVisible: Boolean,
    val isToAdvisorButtonEnabled: Boolean,
    val isFullscreen: Boolean,
) {
    companion object {
        /**
         * Internal, so only this module can read this starting state.
         */
        internal val initial = PlayerBasicUiAdState(
            adProgressState = null,
            adControlBarState = null,
            isPaused = false,
            isToAdvisorButtonVisible = false,
            isToAdvisorButtonEnabled = true,
            isFullscreen = false,
        )
    }
}
