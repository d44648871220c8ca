/*
 * Models the sticky player's media as either absent or a fully filled-in Available snapshot, which
 * StickyPlayerMapper builds from player state.
 */
package de.obvovan.stern.ui.mediaplayer.components.model

import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.entities.ContentDataUiModel
import kotlin.time.Duration

sealed class StickyMediaState {
    data object NotAvailable : StickyMediaState()

    /**
     * Durations and speed are non-null here, since the mapper substitutes zero for missing values;
     * only articleId stays nullable.
     */
    data class Available(
        val id: String,
        val duration: Duration,
        val headline: String?,
        val kicker: String?,
        val image: ContentDataUiModel.Image?,
        val backgroundColor: Color,
        val currentPosition: Duration,
        val speed: String,
        val isPlaying: Boolean = false,
        val isLoading: Boolean = false,
        val articleId: String? = null,
    ) : StickyMediaState()
}
