/*
 * An immutable player snapshot; the type defaults to NONE, the speed to Normal, and the position
 * and duration to null.
 */
package de.obvovan.stern.functionality.mediaplayer.entities

import de.obvovan.stern.ui.entities.ContentDataUiModel
import kotlin.time.Duration

data class PlayerState(
    val isPlaying: Boolean,
    val isLoading: Boolean,
    val activeKey: String,
    val media: ContentDataUiModel.Media,
    val playerType: PlayerType = PlayerType.NONE,
    val speed: PlaybackSpeed = PlaybackSpeed.Normal,
    val currentPosition: Duration? = null,
    val duration: Duration? = null
)
