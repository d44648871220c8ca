/*
 * Renders FoundationMediaPlayer for a podcast Media in Robolectric Compose tests. The first test
 * provides an AudioController through LocalAudioController and a mutable `active` state, and shows
 * how taps are routed. While the audio is not active, play goes to onPlayMediaClick and seek does
 * nothing; once a StickyMediaState is active, play and seek reach the controller. The second test
 * draws two lead players side by side and compares one pixel of each. One player switches from
 * light to dark theme and the other starts dark, and the pixels must match.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio.AspectRatio
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class FoundationMediaPlayerTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * The 90 in the video config's Meta is the same audio length used for the active state's
     * 90.seconds duration below; image is null, so no image colour applies.
     */
    private val media = ContentDataUiModel.Media(
        key = "audio-1", type = "media", descriptionHtml = "<p>Die Folge zum Nachhören</p>", image = null,
        credits = "Audio: stern", backgroundColor = null, altText = null, headline = "Die Lage", kicker = "Podcast",
        externalId = null, freeAccessibleTime = null, allowFullscreen = false, playbackPositions = PlaybackPositions(),
        videoConfig = VideoConfig(meta = Meta(id = "a-1", title = "Die Lage", duration = 90), type = StreamType.PODCAST),
        consentItem = null, contentId = "article-1", vendor = null,
    )

    @Test
    fun inArticleAudioStartsThroughTheCallerUntilActiveThenDrivesTheController() {
        val started = mutableListOf<ContentDataUiModel.Media>()
        val seeks = mutableListOf<Duration>()
        var toggles = 0
        // Snapshot state, so assigning `active` later recomposes both the provided AudioController
        // and the isActive flag.
        var active by mutableStateOf<StickyMediaState.Available?>(null)
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                CompositionLocalProvider(
                    LocalAudioController provides AudioController(active, { toggles++ }, { seeks += it }, {}),
                ) {
                    FoundationMediaPlayer(
                        media = media,
                        aspectRatio = AspectRatio.Ratio16X9,
                        isActive = active != null,
                        showCredits = false,
                        onPlayMediaClick = { started += it },
                        onExternalUrlClick = { _, _ -> },
                    )
                }
            }
        }

        // the footer shows the credits and the description
        compose.onNodeWithText("Audio: stern").assertExists()
        // Matched as a substring, because the description comes from HTML and need not be the
        // whole text of its node.
        compose.onNodeWithText("Die Folge zum Nachhören", substring = true).assertExists()

        // not the active audio: the tap asks the caller to start it, seeking does nothing
        compose.onNodeWithTag("playPauseButton").performClick()
        compose.onNodeWithTag("seekForwardButton").performClick()
        assertEquals(listOf(media), started)
        // Seek forward is a no-op here: nothing is recorded and no controller exists to act on it.
        assertEquals(emptyList<Duration>(), seeks)

        // Activating the audio at 30 s of 90 s moves both buttons over to the controller;
        // onPlayMediaClick is not called again, so `started` still holds one entry.
        active = StickyMediaState.Available(
            id = "audio-1", duration = 90.seconds, headline = "Die Lage", kicker = "Podcast", image = null,
            backgroundColor = Color.Black, currentPosition = 30.seconds, speed = "1.0", isPlaying = true,
        )
        compose.onNodeWithTag("playPauseButton").performClick()
        compose.onNodeWithTag("seekForwardButton").performClick()
        assertEquals(1, toggles)
        // Seek forward adds 10 s to the active state's current position: 30 s + 10 s = 40 s.
        assertEquals(listOf(40.seconds), seeks)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLeadAudioWithoutImageColourTakesTheNewThemesBackgroundAfterAThemeSwitch() {
        var dark by mutableStateOf(false)
        compose.setContent {
            Row {
                // "switched" follows the `dark` state and starts light; "dark" is fixed to the
                // dark theme, which gives the expected colour.
                for ((tag, isDark) in listOf("switched" to dark, "dark" to true)) {
                    AppTheme(isDarkTheme = isDark) {
                        FoundationMediaPlayer(
                            media = media, aspectRatio = AspectRatio.Ratio16X9, isActive = false, showCredits = false,
                            onPlayMediaClick = {}, onExternalUrlClick = { _, _ -> }, modifier = Modifier.weight(1f).testTag(tag),
                            isLead = true, hideFooter = true,
                        )
                    }
                }
            }
        }
        // Flipping to dark recomposes only the first player's theme; waitForIdle lets the redraw
        // finish before the capture.
        dark = true
        compose.waitForIdle()

        // Pixel (1, 1) sits just inside the corner. With no image and the footer hidden, that
        // pixel shows the player's background.
        fun corner(tag: String) = compose.onNodeWithTag(tag).captureToImage().toPixelMap()[1, 1]
        assertEquals(corner("dark"), corner("switched"))
    }
}
