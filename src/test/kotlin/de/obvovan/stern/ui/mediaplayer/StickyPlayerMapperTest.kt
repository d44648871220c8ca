/*
 * Checks StickyPlayerMapper, which turns an in-article Media and the PlayerState that is playing
 * it into the sticky player's state. The first test traces ids, titles, position, a missing
 * duration, the image's background colour and the speed text back to PlaybackSpeed. The second
 * shows that a white image colour is replaced by the dark player colour.
 */
package de.obvovan.stern.ui.mediaplayer

import androidx.compose.ui.graphics.Color
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerState
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.ui.mediaplayer.components.mapper.StickyPlayerMapper
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickyPlayerMapperTest {

    private val mapper = StickyPlayerMapper()

    /**
     * Only the image's background colour varies between tests; the media's own backgroundColor is
     * null, so any colour in the sticky state has to come from the image.
     */
    private fun media(imageColor: String?) = ContentDataUiModel.Media(
        key = "audio-1", type = "audio", descriptionHtml = "",
        image = ContentDataUiModel.Image(
            headline = null, key = "img-1", type = "image", descriptionHtml = "", imageReference = null,
            credits = null, backgroundColor = imageColor, altText = null, consentItem = null, vendor = null,
        ),
        credits = null, backgroundColor = null, altText = null, headline = "Headline", kicker = "Kicker",
        externalId = null, freeAccessibleTime = null, allowFullscreen = false,
        playbackPositions = PlaybackPositions(), consentItem = null, contentId = "article-7", vendor = null,
    )

    @Test
    fun mapsPlayerStateToStickyState_andSpeedTextBack() {
        val media = media("#102030")
        // The duration is left null to check the mapper's fallback, and the speed is Fast so that
        // its text can be mapped back.
        val state = PlayerState(
            isPlaying = true, isLoading = false, activeKey = media.key, media = media,
            playerType = PlayerType.AUDIO, speed = PlaybackSpeed.Fast, currentPosition = 12.seconds, duration = null,
        )

        val sticky = mapper.map(media, state)

        assertEquals("audio-1", sticky.id)
        assertEquals("Headline", sticky.headline)
        assertEquals("article-7", sticky.articleId)
        assertEquals(12.seconds, sticky.currentPosition)
        // A null player duration becomes Duration.ZERO instead of staying null.
        assertEquals(Duration.ZERO, sticky.duration)
        assertEquals(true, sticky.isPlaying)
        // The hex string "#102030" is read as an opaque ARGB colour, 0xFF102030.
        assertEquals(Color(0xFF102030), sticky.backgroundColor)
        // Round trip: Fast's own speed text maps back to Fast, while "1.25", which matches no
        // speed here, falls back to Normal.
        assertEquals(PlaybackSpeed.Fast, mapper.mapToPlaybackSpeed(sticky.speed))
        assertEquals(PlaybackSpeed.Normal, mapper.mapToPlaybackSpeed("1.25"))
    }

    @Test
    fun lightImageColourFallsBackToDarkPlayerColour() {
        val media = media("#FFFFFF")
        val state = PlayerState(isPlaying = false, isLoading = true, activeKey = media.key, media = media)

        // "#FFFFFF" is not used as the background; the mapper substitutes the fixed dark colour
        // 0xFF0E0E0E.
        assertEquals(Color(0xFF0E0E0E), mapper.map(media, state).backgroundColor)
    }
}
