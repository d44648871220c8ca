package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.state.AppBarState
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

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun anArticleWithReadAloudShowsTheTtsButtonBeforeItPlaysAndItsTapTogglesTheStickyPlayer() {
        val commands = Recorder()
        val navigator = object : BasicNavigator {
            override fun navigateBack() = Unit
            override fun navigateUp() = Unit
            override fun canNavigateBack() = true
            override fun canNavigateUp() = true
        }
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                // as ContentScreenContent's article bar passes it while this article's read-aloud is not playing
                ArticleScreenTopBar(
                    type = null, navigator = navigator, scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
                    appBarState = AppBarState(isBookmarked = false, textToSpeech = true),
                    isTtsVisible = false, isBookmarkVisible = false, appBarCommands = commands, resolvedBackground = null,
                )
            }
        }
        compose.onNodeWithTag("headphone icon").performClick()
        assertEquals(listOf("tts"), commands.calls)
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
