/*
 * Turns AudioManager focus callbacks into PlayerAudioFocusChange events on one shared flow that
 * subclasses reshape for the player. Each callback launches a coroutine that emits one event:
 * either kind of focus loss becomes a pause, a loss that allows ducking becomes a duck, and a gain
 * becomes a restart.
 */
package de.cyletra.vp2gen.audiofocus

import android.media.AudioManager
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class PlayerAudioFocusControllerBase(
  private val coroutineScope: CoroutineScope,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AudioManager.OnAudioFocusChangeListener {

  @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
  var pauseWhenDucking = false

  /**
   * No replay or buffer, so emit suspends until every current collector takes the event, and
   * events sent while nothing collects are lost.
   */
  val audioFocusChangeEvents =
    MutableSharedFlow<PlayerAudioFocusChange>()

  override fun onAudioFocusChange(focusChange: Int) {
    // Each callback gets its own coroutine, so the listener thread never blocks; it starts on the
    // listener thread, so quick callbacks queue their emits in arrival order.
    coroutineScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
      // Any other focus code emits nothing.
      when (focusChange) {
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
          audioFocusChangeEvents.emit(
            PlayerAudioFocusChange.PausePlayback
          )
        }

        AudioManager.AUDIOFOCUS_LOSS -> {
          audioFocusChangeEvents.emit(
            PlayerAudioFocusChange.PausePlayback
          )
        }

        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
          audioFocusChangeEvents.emit(PlayerAudioFocusChange.DuckVolume)
        }

        AudioManager.AUDIOFOCUS_GAIN -> {
          audioFocusChangeEvents.emit(PlayerAudioFocusChange.RestartPlayback)
        }
      }
    }
  }
}
