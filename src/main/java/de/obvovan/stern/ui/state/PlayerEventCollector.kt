/*
 * Turns player app events into view model changes. Visibility events set the sticky player's shown
 * flag and may be tracked. Reaching the free listening limit opens a paywall. Visibility events
 * are dropped while the player is hidden for an interruption, so they cannot undo that hiding.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.mediaplayer.AppEvent
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlayerEventCollector(private val viewModel: MainViewModel) : FlowCollector<AppEvent> {
    override suspend fun emit(value: AppEvent) {
        when (value) {
            is AppEvent.SetStickyPlayerVisibility -> if (!viewModel.sternPlayerHiddenForInterruption) {
                // Activation is tracked only for show events, and is skipped when no tracker is
                // set.
                if (value.isVisible) {
                    viewModel.screenViewTracker.tracker?.trackStickyPlayerActivated()
                }
                viewModel.stickyUiPlayerStateMutable.update {
                    it.copy(isVisible = value.isVisible)
                }
            }

            AppEvent.FreeAccessibleTimeReached -> {
                val playerType = viewModel.foundationPlayer.playerState.value?.playerType
                // Audio playback gets the audio paywall variant; a null player state or any other
                // player type falls back to Default.
                val variant = if (playerType == PlayerType.AUDIO) {
                    PaidBarrierVariant.Audio
                } else {
                    PaidBarrierVariant.Default
                }
                viewModel.navigateTo(PlaceholderNavigationTarget.Paywall(variant))
            }
        }
    }
}
