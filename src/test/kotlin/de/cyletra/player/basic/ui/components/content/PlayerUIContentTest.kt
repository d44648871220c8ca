/*
 * Composes the VOD and live on-screen controls with a fixed UI state and a recording
 * PlayerActions, then clicks them or drives them through semantics. It checks which actions arrive
 * and in what order, which button shows for the playing state, and that loading removes the
 * controls.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerUIContentTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Holds strings for play/pause clicks and SeekAction values for seeks, in call order; JUnit
     * gives each test a fresh list.
     */
    private val recorded = mutableListOf<Any>()
    private val actions = object : PlayerActions {
        override fun onPlayPauseClicked() {
            recorded += "playPause"
        }

        override fun onSeek(seekAction: SeekAction) {
            recorded += seekAction
        }
    }

    @Test
    fun vodControlsForwardPlayPauseAndSkipsToThePlayerActions() {
        compose.setContent {
            PlayerUIVod(MutableStateFlow(PlayerBasicUiState()), actions, PlayerBasicTimestamps(10L, 100L))
        }
        compose.onNodeWithTag("osc_play").performClick()
        compose.onNodeWithTag("osc_prev_skip").performClick()
        compose.onNodeWithTag("osc_ff_skip").performClick()
        // The list follows the click order: play, rewind skip, forward skip.
        assertEquals(listOf("playPause", SeekAction.Rewind, SeekAction.Forward), recorded)
    }

    @Test
    fun scrubbingSeeksThroughThePlayerActionsPassedLast() {
        // Starts as a PlayerActions object that relies on the interface's own method bodies and is
        // swapped for the recorder after composition; the seek must reach the recorder, not this
        // first object.
        var current: PlayerActions by mutableStateOf(object : PlayerActions {})
        compose.setContent {
            PlayerUIVod(MutableStateFlow(PlayerBasicUiState()), current, PlayerBasicTimestamps(10L, 100L))
        }
        current = actions
        compose.waitForIdle()
        // The slider's SetProgress action is sent 60f, and the recorder must hold exactly one
        // ToPosition(60L), so one set-progress call yields one seek at that value.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(60f) }
        assertEquals(listOf<Any>(SeekAction.ToPosition(60L)), recorded)
    }

    @Test
    fun playingStateShowsThePauseButton() {
        compose.setContent {
            PlayerUIVod(MutableStateFlow(PlayerBasicUiState(isPlaying = true)), actions, PlayerBasicTimestamps(10L, 100L))
        }
        compose.onNodeWithTag("osc_pause").assertIsDisplayed()
    }

    @Test
    fun liveControlsHaveNoSkipButtons() {
        compose.setContent {
            PlayerUILive(MutableStateFlow(PlayerBasicUiState()), actions)
        }
        compose.onNodeWithTag("osc_play").assertIsDisplayed()
        compose.onNodeWithTag("osc_prev_skip").assertDoesNotExist()
        compose.onNodeWithTag("osc_ff_skip").assertDoesNotExist()
    }

    @Test
    fun loadingReplacesTheOnScreenControls() {
        compose.setContent {
            PlayerUILive(MutableStateFlow(PlayerBasicUiState(isLoading = true)), actions)
        }
        // With isLoading true, no node tagged on_screen_controls is composed at all.
        compose.onNodeWithTag("on_screen_controls").assertDoesNotExist()
    }
}
