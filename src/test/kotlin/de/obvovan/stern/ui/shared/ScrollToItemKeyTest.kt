/*
 * Checks the scrollToItemKey extension on LazyListState against a plain LazyColumn of fifty 100 dp
 * items in a 500 dp viewport. scrollTo launches the suspend call in the composition's scope and
 * waits until it returns. That means setContent must have captured state and scope before any
 * scroll.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrollToItemKeyTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var state: LazyListState
    private lateinit var scope: CoroutineScope

    private fun scrollTo(key: String) {
        var done = false
        // done is set only after scrollToItemKey returns; waitUntil polls it for up to five
        // seconds and fails after that.
        compose.runOnIdle { scope.launch { state.scrollToItemKey(key); done = true } }
        compose.waitUntil(5_000) { done }
    }

    @Test
    fun reachesAnItemBelowTheViewportAndStopsAtTheListEnd() {
        compose.setContent {
            state = rememberLazyListState()
            scope = rememberCoroutineScope()
            LazyColumn(Modifier.height(500.dp), state) { items(50, key = { "k$it" }) { Spacer(Modifier.height(100.dp)) } }
        }
        scrollTo("k20")
        compose.runOnIdle { assertEquals(20, state.firstVisibleItemIndex) }
        // the last items cannot reach the top: the scroll ends at the list's end
        scrollTo("k48")
        // Five items fill the viewport, so "k48" can rise no higher than index 45 at the top. The
        // call must still return, with nothing left to scroll and no scroll running.
        compose.runOnIdle { assertFalse(state.canScrollForward || state.isScrollInProgress) }
    }
}
