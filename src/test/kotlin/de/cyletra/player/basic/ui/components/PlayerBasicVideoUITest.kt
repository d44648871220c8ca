package de.cyletra.player.basic.ui.components

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.basic.ui.PlayerBasicUIApp
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.cyletra.vp2gen.PlayerTestApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicVideoUITest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `without autoplay the poster stands in and its play button reports the event`() {
        val client = PlayerClient(clientIdentifier = "stern", appName = "stern")
        PlayerBasicUIApp.initialize(ApplicationProvider.getApplicationContext(), listOf(client))
        val events = mutableListOf<String>()

        compose.setContent {
            PlayerBasicVideoUI(
                playerConfig = PlayerConfig(
                    personalisationId = null,
                    userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                    isAutoplay = false,
                    client = client,
                    userAgentAppName = "stern",
                ),
                playlist = listOf(VideoConfig(meta = Meta(id = "v1", duration = 120))),
                playoutConfig = PlayerPlayoutConfig(),
                onEvent = { events += "play" },
            )
        }

        compose.onNodeWithTag("osc_play").assertIsDisplayed().performClick()
        compose.waitForIdle()
        assertEquals(listOf("play"), events)
    }
}
