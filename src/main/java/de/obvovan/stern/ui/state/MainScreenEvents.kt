/*
 * Commands and tracking signals the main screen sends for media playback and its sticky player.
 */
package de.obvovan.stern.ui.state

import kotlin.time.Duration

sealed interface MainScreenEvents {
  data object TrackExpandStickyPlayer : MainScreenEvents

  data object TrackMinimizeStickyPlayer : MainScreenEvents

  data object CloseStickyPlayer : MainScreenEvents

  /**
   * Carries the target as a Duration, while SeekForward and SeekBackward carry no amount.
   */
  data class SeekTo(public val duration: Duration) : MainScreenEvents

  data class UpdatePlaybackSpeed(public val playbackSpeed: String) : MainScreenEvents

  data object TogglePauseResume : MainScreenEvents

  data object SeekForward : MainScreenEvents

  data object SeekBackward : MainScreenEvents

  data object HideStickyPlayerBeforeInterruption : MainScreenEvents

  data object ShowStickyPlayerAfterInterruption : MainScreenEvents
}
