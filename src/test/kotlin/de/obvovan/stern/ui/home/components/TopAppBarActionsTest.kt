package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import de.obvovan.stern.ui.common.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopAppBarActionsTest {
    @get:Rule
    val compose = createComposeRule()

    private class Recorder : AppBarCommands {
        val calls = mutableListOf<String>()
        override fun toggleStickyPlayer() { calls += "tts" }
        override fun share() { calls += "share" }
        override fun bookmark() { calls += "bookmark" }
        override fun showSettings() { calls += "settings" }
        override fun showPaywall() { calls += "paywall" }
    }

    @Test
    fun shareRunsTheCommandAndTtsFollowsItsEnabledFlag() {
        val commands = Recorder()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                Row { TopAppBarActions(bookmarked = false, appBarCommands = commands, isTtsVisible = true, isTtsEnabled = false) }
            }
        }
        compose.onNodeWithTag("headphone icon").assertIsNotEnabled()
        compose.onNodeWithTag("contentShareButton").performClick()
        assertEquals(listOf("share"), commands.calls)
    }

    @Test
    fun noBookmarkStateShowsNoActions() {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                Row { TopAppBarActions(bookmarked = null, appBarCommands = Recorder(), isTtsVisible = true, isTtsEnabled = true) }
            }
        }
        compose.onNodeWithTag("contentShareButton").assertDoesNotExist()
        compose.onNodeWithTag("headphone icon").assertDoesNotExist()
    }
}
