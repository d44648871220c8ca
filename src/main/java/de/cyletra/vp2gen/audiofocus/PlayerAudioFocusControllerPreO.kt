/*
 * Reshapes the shared focus events for the pre-O path, where, with pauseWhenDucking off, every
 * restart is followed by an explicit volume restore.
 */
package de.cyletra.vp2gen.audiofocus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class PlayerAudioFocusControllerPreO(
  coroutineScope: CoroutineScope,
  ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerAudioFocusControllerBase(coroutineScope, ioDispatcher), PlayerAudioFocusProvider {

  @OptIn(ExperimentalCoroutinesApi::class)
  override val onAudioFocusChange: Flow<PlayerAudioFocusChange> =
    audioFocusChangeEvents.flatMapLatest {
      flow {
        when {
          it == PlayerAudioFocusChange.DuckVolume && pauseWhenDucking -> {
            emit(PlayerAudioFocusChange.PausePlayback)
          }

          it != PlayerAudioFocusChange.RestartPlayback || pauseWhenDucking -> {
            emit(it)
          }

          else -> {
            emit(it)
            emit(PlayerAudioFocusChange.UnDuckVolume)
          }
        }
      }
    }
}
