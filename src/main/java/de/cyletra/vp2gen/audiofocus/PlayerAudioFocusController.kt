/*
 * Reshapes the shared focus events for API 26 and up: a duck becomes a pause when pauseWhenDucking
 * is set, and all other events pass through unchanged.
 */
package de.cyletra.vp2gen.audiofocus

import android.os.Build
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@RequiresApi(Build.VERSION_CODES.O)
class PlayerAudioFocusController(
  coroutineScope: CoroutineScope,
  ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerAudioFocusControllerBase(coroutineScope, ioDispatcher), PlayerAudioFocusProvider {

  override val onAudioFocusChange: Flow<PlayerAudioFocusChange> =
    audioFocusChangeEvents.map {
      // The flag is read for each event, so changing it affects only later events.
      if (it is PlayerAudioFocusChange.DuckVolume && pauseWhenDucking) {
        PlayerAudioFocusChange.PausePlayback
      } else {
        it
      }
    }

}
