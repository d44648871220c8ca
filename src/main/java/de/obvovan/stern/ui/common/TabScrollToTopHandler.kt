/*
 * Registers a suspend callback with the dispatcher from LocalTabScrollToTopDispatcher while this
 * composable stays in the composition, and unregisters it on disposal.
 */
package de.obvovan.stern.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf

val LocalTabScrollToTopDispatcher = staticCompositionLocalOf { TabScrollToTopDispatcher() }

@Composable
fun TabScrollToTopHandler(onTabClick: suspend () -> Boolean) {
  // The handler is built only once, so it reads this updated state to always invoke the latest
  // onTabClick.
  val currentOnTabClick by rememberUpdatedState(onTabClick)
  val handler = remember {
    TabScrollToTopDispatcher.Handler { currentOnTabClick() }
  }
  val dispatcher = LocalTabScrollToTopDispatcher.current
  // The Unit key makes registration run once, not on each recomposition.
  DisposableEffect(Unit) {
    dispatcher.addHandler(handler)
    onDispose { dispatcher.removeHandler(handler) }
  }
}
