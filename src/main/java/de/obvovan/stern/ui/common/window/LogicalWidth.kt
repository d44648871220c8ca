package de.obvovan.stern.ui.common.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The window's logical width in dp, as the configuration reports it (e.g. 411 on a typical phone).
 * Screens compare their measured width with it to tell whether they are laid out narrower than the
 * window.
 */
@Composable
fun getCurrentLogicalWidthDp(): Int = LocalConfiguration.current.screenWidthDp
