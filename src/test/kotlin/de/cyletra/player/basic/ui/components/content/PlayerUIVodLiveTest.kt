/*
 * Drives the VOD and live on-screen controls inside the basic UI theme with a recording
 * PlayerActions. It checks that play, pause and skip clicks arrive in order and that a playing
 * state swaps play for pause. It also checks that loading removes the controls and that live has
 * no skip buttons.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.themes.BasicUITheme
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The on-screen controls of the inline player for a VOD and for a livestream. */
@RunWith(RobolectricTestRunner::class)
class PlayerUIVodLiveTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Records calls in order: "playPause" for play or pause clicks, and the SeekAction itself for
     * seeks.
     */
    private class Recorder : PlayerActions {
        val calls = mutableListOf<Any>()
        override fun onPlayPauseClicked() {
            calls += "playPause"
        }

        override fun onSeek(seekAction: SeekAction) {
            calls += seekAction
        }
    }

    @Test
    fun vodControlsPlayAndSkipWhileLoadingShowsNoControls() {
        val actions = Recorder()
        val state = MutableStateFlow(PlayerBasicUiState(isPlaying = false))
        compose.setContent {
            BasicUITheme {
                PlayerUIVod(state, actions, PlayerBasicTimestamps(10L, 120L))
            }
        }
        compose.onNodeWithTag("osc_play").performClick()
        compose.onNodeWithTag("osc_ff_skip").performClick()
        compose.onNodeWithTag("osc_prev_skip").performClick()
        // The forward-then-rewind click order is kept in the list.
        assertEquals(listOf("playPause", SeekAction.Forward, SeekAction.Rewind), actions.calls)

        // While playing the button turns into pause; while loading the controls give way.
        state.value = PlayerBasicUiState(isPlaying = true)
        compose.onNodeWithTag("osc_pause").performClick()
        // The pause click above runs before the loading state is set, so it still reaches the
        // recorder.
        state.value = PlayerBasicUiState(isLoading = true)
        compose.waitForIdle()
        compose.onAllNodesWithTag("on_screen_controls").assertCountEquals(0)
        // Four calls: the three before plus the pause click; the loading state added none.
        assertEquals(4, actions.calls.size)
    }

    @Test
    fun liveControlsHaveNoSkipButtons() {
        val actions = Recorder()
        compose.setContent {
            BasicUITheme {
                PlayerUILive(MutableStateFlow(PlayerBasicUiState(isPlaying = true)), actions)
            }
        }
        compose.onNodeWithTag("osc_pause").performClick()
        // Live while playing shows pause and no forward skip button.
        compose.onAllNodesWithTag("osc_ff_skip").assertCountEquals(0)
        assertEquals(listOf<Any>("playPause"), actions.calls)
    }
}
