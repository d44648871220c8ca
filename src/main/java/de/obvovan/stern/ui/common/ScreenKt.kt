/*
 * Provides the shared screen scaffold. The public Screen entry forwards every argument to a
 * private implementation, which wraps a Material 3 Scaffold with the given bars, snackbar host,
 * background and window insets. The caller's content goes in a Box padded by the Scaffold's inner
 * padding, so it stays clear of the bars and insets. Test tags in this tree are exposed as
 * resource ids.
 */
@file:JvmName("ScreenKt")

package de.obvovan.stern.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * The insets default to the IME, so the inner padding follows the on-screen keyboard, and the
 * background defaults to the theme's.
 */
@Composable
fun Screen(
    modifier: Modifier = Modifier,
    containerColor: Color = ScreenDefaults.containerColor,
    insets: WindowInsets = WindowInsets.ime,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) = ScreenImpl(
    modifier = modifier,
    containerColor = containerColor,
    insets = insets,
    topBar = topBar,
    bottomBar = bottomBar,
    snackbarHost = snackbarHost,
    content = content,
)

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ScreenImpl(
    containerColor: Color,
    insets: WindowInsets,
    modifier: Modifier,
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    snackbarHost: @Composable () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Lets UI tests find nodes in this subtree by their testTag as a resource id.
    val modifierWithSemantics = modifier.semantics { testTagsAsResourceId = true }

    Scaffold(
        modifier = modifierWithSemantics,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        containerColor = containerColor,
        contentWindowInsets = insets,
    ) { paddingValues ->
        // Lays the screen content out inside the Scaffold's inner padding.
        Box(modifier = Modifier.padding(paddingValues)) {
            content()
        }
    }
}
