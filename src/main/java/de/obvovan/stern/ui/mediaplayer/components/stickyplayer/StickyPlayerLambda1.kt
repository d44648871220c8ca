/*
 * Holds a composable lambda that draws StickyPlayer for a playing StickyMediaState.Available
 * sample at 34 of 1234 seconds, with a source article title set and every callback empty.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration.Companion.seconds

internal val stickyPlayerLambda1 =
    @Composable {
        // The two booleans and eight lambdas are positional, so their meaning comes only from
        // StickyPlayer's parameter order.
        StickyPlayer(
            StickyMediaState.Available(
                contentId = "",
                title = "Headline",
                totalDuration = 1234.seconds,
                playbackSpeedLabel = "1.0x",
                isPlaying = true,
                kicker = "Kicker",
                timestamp = 34.seconds,
                imageUrl = null,
                sourceArticleTitle = "Article Title",
            ),
            true,
            false,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
