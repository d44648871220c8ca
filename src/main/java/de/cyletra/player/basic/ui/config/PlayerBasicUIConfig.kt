package de.cyletra.player.basic.ui.config

import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Interface defining optional configurations for enhancing player functionality.
 *
 * This sealed interface serves as a base for specific configuration types that can
 * be applied to a player instance to customize its behavior.
 *
 */
sealed interface PlayerBasicUIConfig {

    /**
     * Configuration for enabling a share button in the player UI.
     *
     * This class is used to add a share button to the player.
     *
     * @property onClick Callback function invoked when the share button is clicked.
     */
    data class WithShareButton(val onClick: OnShareButtonClicked) : PlayerBasicUIConfig

    /**
     * Configuration for enabling a full-screen mode in the player UI.
     *
     * @property isForceLandscape force the landscape layout
     * @property onFullscreenModeChanged Callback function invoked when the fullscreen mode is changed.
     */
    class WithFullscreenMode(
        val isForceLandscape: Boolean = false,
        private val onFullscreenModeChanged: OnFullScreenModeChanged? = null
    ) : PlayerBasicUIConfig {
        private val fullscreenState = MutableStateFlow(false)
        /**
         * Stays false until exitFullscreen is called. Only exitFullscreen sets it to true, and
         * enterFullscreen resets it.
         */
        private val exitFullscreenState = MutableStateFlow(false)
        private val playerViewState = MutableStateFlow<PlayerView?>(null)

        internal val playerViewFlow = playerViewState.asStateFlow()

        /**
         * Set the fullscreen state, switching between fullscreen and normal mode.
         *
         * @param isFullscreen Boolean indicating whether the video should be in fullscreen mode.
         */
        fun setFullscreen(isFullscreen: Boolean) {
            // Updates the state only. Unlike enterFullscreen and exitFullscreen, it leaves the
            // exit flag and the listener untouched.
            fullscreenState.value = isFullscreen
        }

        /**
         * Enter fullscreen mode and notify the listener about the change.
         */
        fun enterFullscreen() {
            // The exit flag is cleared before fullscreen is set. The listener is called on every
            // call, even if the state was already true, but StateFlow collectors only see actual
            // changes.
            exitFullscreenState.value = false
            fullscreenState.value = true
            onFullscreenModeChanged?.onFullScreenModeChange(fullscreenState.value)
        }

        /**
         * Exit fullscreen mode and notify the listener about the change.
         */
        fun exitFullscreen() {
            // Mirrors enterFullscreen, so the listener receives false here.
            fullscreenState.value = false
            exitFullscreenState.value = true
            onFullscreenModeChanged?.onFullScreenModeChange(fullscreenState.value)
        }

        /**
         * Flow that emits the current fullscreen state (true for fullscreen, false for normal mode).
         */
        val isFullscreenFlow: StateFlow<Boolean>
            get() = fullscreenState.asStateFlow()

        /**
         * Passing null clears the held view. The StateFlow keeps only the latest view.
         */
        internal suspend fun setPlayerView(playerView: PlayerView?) {
            playerViewState.emit(playerView)
        }

        /**
         * Flow that emits `true` once fullscreen mode has been exited and `false` once it has been entered.
         */
        val exitFullscreenFlow: StateFlow<Boolean>
            get() = exitFullscreenState.asStateFlow()
    }
}
