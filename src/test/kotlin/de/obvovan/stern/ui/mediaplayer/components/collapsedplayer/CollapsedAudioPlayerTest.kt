/*
 * Renders CollapsedAudioPlayer for a playing, visible audio and checks that a tap on its
 * play/pause button calls onPlayPauseClick exactly once. The expand callback is a no-op here.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollapsedAudioPlayerTest {

    @get:Rule
    val compose = createComposeRule()

    private val media = StickyMediaState.Available(
        id = "audio-1", duration = 90.seconds, headline = "Headline", kicker = null, image = null,
        backgroundColor = Color(0xFF102030), currentPosition = 10.seconds, speed = "1.0", isPlaying = true,
    )

    @Test
    fun playPauseTapReachesTheCallback() {
        var toggles = 0
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                CollapsedAudioPlayer(media, isVisible = true, onPlayPauseClick = { toggles++ }, onExpandClick = {})
            }
        }

        compose.onNodeWithTag("playPauseButton").performClick()

        assertEquals(1, toggles)
    }
}
