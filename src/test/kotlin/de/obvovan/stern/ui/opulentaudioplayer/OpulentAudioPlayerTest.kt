package de.obvovan.stern.ui.opulentaudioplayer

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.state.MainScreenEvents
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpulentAudioPlayerTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun playPauseAndMinimiseReachTheMainViewModelEvents() {
        val events = mutableListOf<MainScreenEvents>()
        var minimised = 0
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                OpulentAudioPlayerContent(
                    available = StickyMediaState.Available(
                        id = "a", duration = 60.seconds, headline = "H", kicker = "K", image = null,
                        backgroundColor = Color.Black, currentPosition = 5.seconds, speed = "1.0", isPlaying = true,
                    ),
                    onEvent = { events += it }, onMinimise = { minimised++ }, onClose = {},
                    onContentClick = {}, onSpeedClick = {}, onPositioned = {},
                )
            }
        }

        compose.onNodeWithTag("playPauseButton").performClick()
        compose.onNodeWithTag("seekForwardButton").performClick()
        compose.onNodeWithTag("minimiseButton").performClick()

        assertEquals(listOf(MainScreenEvents.TogglePauseResume, MainScreenEvents.SeekForward), events)
        assertEquals(1, minimised)
    }
}
