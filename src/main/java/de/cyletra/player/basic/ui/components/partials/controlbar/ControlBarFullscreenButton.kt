/*
 * Draws the control bar's fullscreen toggle and swaps its icon and spoken description to match the
 * current state. On click it passes the current state rather than the requested one, so the caller
 * must invert it.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants

@Composable
fun ControlBarFullscreenButton(
    isFullscreen: Boolean,
    onFullscreenButtonClicked: (Boolean) -> Unit,
) {
    // In fullscreen it shows the minimize icon with the exit label, otherwise the maximize icon
    // with the enter label, so both describe what a tap will do.
    val iconResId = if (isFullscreen) {
        R.drawable.icon_basic_ui_fullscreen_min
    } else {
        R.drawable.icon_basic_ui_fullscreen_max
    }
    val description = stringResource(
        if (isFullscreen) R.string.basic_ui_player_fullscreen_exit else R.string.basic_ui_player_fullscreen_enter,
    )
    ControlBarButton(
        icon = iconResId,
        modifier = Modifier
            .testTag(PlayerUIConstants.Test.CONTROL_BAR_BTN_FULLSCREEN)
            .semantics {
                contentDescription = description
            },
        onClick = {
            onFullscreenButtonClicked(isFullscreen)
        },
    )
}
