/*
 * Bundles the current media item, which may be null, with play/pause, seek and speed callbacks,
 * and hands the bundle to composables through a composition local.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Stable
import androidx.compose.runtime.staticCompositionLocalOf
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration

@Stable
data class AudioController(
    val active: StickyMediaState.Available?,
    val togglePlayPause: () -> Unit,
    val seekTo: (Duration) -> Unit,
    val selectSpeed: (PlaybackSpeed) -> Unit,
)

val LocalAudioController: ProvidableCompositionLocal<AudioController> =
    staticCompositionLocalOf {
        /**
         * Default for readers with no provider above them: no active item, and callbacks that do
         * nothing.
         */
        AudioController(
            active = null,
            togglePlayPause = {},
            seekTo = {},
            selectSpeed = {},
        )
    }
