/*
 * Drives StandardAudioPlayer, a stateless control row, with fixed StickyMediaState values and
 * records what its callbacks receive. The first test checks that the seek buttons compute ±10 s
 * from the current position and that the speed chip opens a list whose entries select a
 * PlaybackSpeed. The second toggles isLoading between two play taps and counts the taps that reach
 * the callback.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StandardAudioPlayerTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun controlRowSeeksTenSecondsAndSpeedChipSelectsASpeed() {
        val seeks = mutableListOf<Duration>()
        val speeds = mutableListOf<PlaybackSpeed>()
        var toggles = 0
        // The callbacks never change the media state, so every seek below is computed from the
        // same 30 s position.
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                StandardAudioPlayer(
                    media = StickyMediaState.Available(
                        id = "audio-1", duration = 90.seconds, headline = "Headline", kicker = "Kicker", image = null,
                        backgroundColor = Color(0xFF102030), currentPosition = 30.seconds, speed = "1.0", isPlaying = true,
                    ),
                    onPlayPauseClick = { toggles++ },
                    onSeekTo = { seeks += it },
                    onSpeedSelect = { speeds += it },
                )
            }
        }

        compose.onNodeWithTag("seekForwardButton").performClick()
        // Forward gives 30 + 10 = 40 s, and backward gives 30 − 10 = 20 s, not 30 s, because the
        // position was not moved by the first seek.
        compose.onNodeWithTag("seekBackwardButton").performClick()
        compose.onNodeWithTag("playPauseButton").performClick()
        // The tag is looked up in the unmerged tree because the speed value's node is merged into
        // a parent's semantics.
        compose.onNodeWithTag("playbackSpeedValue", useUnmergedTree = true).performClick()
        // The chip opens a list of speeds; "1.5x" is the entry that maps to PlaybackSpeed.Fast.
        compose.onNodeWithText("1.5x").performClick()

        assertEquals(listOf(40.seconds, 20.seconds), seeks)
        assertEquals(1, toggles)
        assertEquals(listOf(PlaybackSpeed.Fast), speeds)
    }

    @Test
    fun aPlayTapWhileTheAudioLoadsDoesNotBlockTheTapAfterIt() {
        var toggles = 0
        // Snapshot state, so setting it to false recomposes the player with isLoading false before
        // the second tap.
        var loading by mutableStateOf(true)
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                StandardAudioPlayer(
                    media = StickyMediaState.Available(
                        id = "audio-1", duration = 90.seconds, headline = "Headline", kicker = "Kicker", image = null,
                        backgroundColor = Color(0xFF102030), currentPosition = 0.seconds, speed = "1.0", isLoading = loading,
                    ),
                    onPlayPauseClick = { toggles++ },
                    onSeekTo = {},
                    onSpeedSelect = {},
                )
            }
        }

        compose.onNodeWithTag("playPauseButton").performClick()
        loading = false
        compose.waitForIdle()
        compose.onNodeWithTag("playPauseButton").performClick()

        // Only one of the two taps may reach the callback: the tap made while loading must not
        // leave the button stuck for the tap after loading ends.
        assertEquals(1, toggles)
    }
}
