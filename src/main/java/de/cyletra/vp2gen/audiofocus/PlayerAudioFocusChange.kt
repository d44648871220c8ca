package de.cyletra.vp2gen.audiofocus

sealed interface PlayerAudioFocusChange {
  /**
   * Sent for a transient loss that allows ducking; may become PausePlayback.
   */
  object DuckVolume : PlayerAudioFocusChange
  object PausePlayback : PlayerAudioFocusChange
  object RestartPlayback : PlayerAudioFocusChange

  /**
   * Emitted by the pre-O controller right after [RestartPlayback] when
   * pausing on ducking is disabled, so that the ducked volume is restored.
   */
  object UnDuckVolume : PlayerAudioFocusChange
}
