/*
 * Builds the sticky player's display state from a media item and the current player state, and
 * turns a speed string back into a PlaybackSpeed. The speed passes through as a string: map writes
 * speed.value.toString() and mapToPlaybackSpeed looks that same text up, so the two stay in step.
 */
package de.obvovan.stern.ui.mediaplayer.components.mapper

import androidx.compose.ui.graphics.luminance
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerState
import de.obvovan.stern.ui.common.theme.getColor
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_PLAYER_DEFAULT
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import javax.inject.Inject
import kotlin.time.Duration

class StickyPlayerMapper @Inject constructor() {

    /**
     * The keys use the same value.toString() format that map writes for speed. If two entries
     * share a value, associateBy keeps the last one.
     */
    private val speedsByValue = PlaybackSpeed.entries.associateBy { it.value.toString() }
    fun map(media: ContentDataUiModel.Media, playerState: PlayerState): StickyMediaState.Available {
        // A null duration or position from the player becomes Duration.ZERO.
        return StickyMediaState.Available(
            id = media.key,
            duration = playerState.duration ?: Duration.ZERO,
            headline = media.headline,
            kicker = media.kicker,
            image = media.image,
            // Image colour only when dark enough, otherwise the default player colour
            backgroundColor = media.image?.backgroundColor?.let {
                // luminance() returns a value from 0 to 1, and exactly 0.5 still passes. A missing
                // backgroundColor also falls back to the default.
                getColor(it)
            }?.takeIf { it.luminance() <= 0.5f } ?: DARK_COLOR_PLAYER_DEFAULT,
            currentPosition = playerState.currentPosition ?: Duration.ZERO,
            speed = playerState.speed.value.toString(),
            articleId = playerState.media.contentId,
            isPlaying = playerState.isPlaying,
            isLoading = playerState.isLoading,
        )
    }

    fun mapToPlaybackSpeed(speed: String): PlaybackSpeed {
        // Surrounding whitespace is ignored. An empty or unknown string gives Normal rather than
        // failing.
        return speedsByValue[speed.trim()] ?: PlaybackSpeed.Normal
    }
}

/**
 * Text shown for a speed in the speed lists, e.g. "1.5x"; Normal reads "1.0x".
 */
fun PlaybackSpeed.toLabel(): String = "${value}x"
