/*
 * Runs against the player host application and the shared audio fixture, so a real player instance
 * sits behind the UI. The lead FoundationMediaPlayer must show the fixture audio's kicker and
 * headline, and its play tap must pass the Media up to the caller. That same Media is then started
 * in the fixture's player. The test checks the player state and that the player's playlist holds
 * exactly that one stream.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.cyletra.vp2gen.PlayerApi
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerAudioFixture
import de.obvovan.stern.functionality.mediaplayer.PlayerHostApp
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio.AspectRatio
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class LeadEmbeddedAudioPlayerTest : FoundationPlayerAudioFixture() {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `the lead audio shows its titles and its play button starts the audio in the FoundationPlayer`() {
        // The fixture's audio carries the kicker "Podcast", the headline "Die Lage", key "audio-1"
        // and stream id "a-1" that the asserts below expect.
        val media = audio()
        val clicked = mutableListOf<ContentDataUiModel.Media>()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                // as the article header (ArticleDetailPostHeaderItem) shows a lead audio
                FoundationMediaPlayer(
                    media = media, aspectRatio = AspectRatio.Ratio16X9, isActive = false, showCredits = false,
                    onPlayMediaClick = { clicked += it }, onExternalUrlClick = { _, _ -> }, isLead = true,
                )
            }
        }

        compose.onNodeWithText("Podcast").assertExists()
        compose.onNodeWithText("Die Lage").assertExists()
        compose.onNodeWithTag("playPauseButton").performClick()
        // With isActive false, the play tap only reports the Media to the caller; it does not
        // start anything on its own.
        assertEquals(listOf(media), clicked)

        // the tap becomes ContentCommand.PlayMediaClicked, which HomeViewModel hands to the player
        startAudio { player.startInArticleMedia(clicked.single()) }
        assertEquals(PlayerType.AUDIO, player.playerState.value?.playerType)
        assertEquals("audio-1", player.playerState.value?.activeKey)
        // The playlist is read on the main thread through onMain; exactly one entry, with meta id
        // "a-1", shows that the clicked Media became the stream.
        assertEquals(listOf("a-1"), onMain { PlayerApi.playlist.getPlaylist() }.map { it.meta.id })
    }
}
