/*
 * Composes the audio player UI with fixed headline and duration flows and mutable subheadline and
 * position flows, then checks the texts shown. It then changes the mutable flows and checks that
 * the position text follows and that an invisible subheadline leaves the tree.
 */
package de.cyletra.player.basic.ui.components.content

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.basic.ui.PlayerBasicUIApp
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.vp2gen.PlayerTestApplication
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerUIAudioTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `the audio UI shows the episode's headlines and follows the position, and hides a headline set invisible`() {
        PlayerBasicUIApp.initialize(ApplicationProvider.getApplicationContext<Application>(), listOf(PlayerClient(clientIdentifier = "stern", appName = "stern")))
        val subHeadline = MutableStateFlow<Headline?>(Headline("Der Podcast"))
        // Position and duration are seconds: 65 s shows as 01:05, and 3725 s (one hour, two
        // minutes and five seconds) as 01:02:05, the texts asserted below.
        val position = MutableStateFlow(65L)

        compose.setContent {
            PlayerUIAudio(
                showControls = true,
                headlineFlow = MutableStateFlow(Headline("Folge 12")),
                subHeadlineFlow = subHeadline,
                positionFlow = position,
                durationFlow = MutableStateFlow(3725L),
            )
        }

        compose.onNodeWithTag("audio_text_headline").assertIsDisplayed()
        compose.onNodeWithText("Folge 12").assertIsDisplayed()
        compose.onNodeWithText("Der Podcast").assertIsDisplayed()
        compose.onNodeWithText("01:05 / 01:02:05").assertIsDisplayed()

        // 600 s reads as 10:00, while the duration text stays 01:02:05.
        position.value = 600L
        // Same text with isVisible false, so the subheadline node is removed from the tree, not
        // just emptied.
        subHeadline.value = Headline("Der Podcast", isVisible = false)
        compose.onNodeWithText("10:00 / 01:02:05").assertIsDisplayed()
        compose.onNodeWithTag("audio_text_subheadline").assertDoesNotExist()
    }
}
