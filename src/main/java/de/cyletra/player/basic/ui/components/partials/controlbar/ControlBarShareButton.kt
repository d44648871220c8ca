/*
 * Share button for the control bar that reads the Android Context during composition and passes it
 * to the caller's onClick when tapped, with a test tag for UI tests.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants

@Composable
fun ControlBarShareButton(onClick: (context: Context) -> Unit) {
    // Read here because LocalContext is only readable in composable scope, not inside the click
    // lambda.
    val context = LocalContext.current
    ControlBarButton(
        icon = R.drawable.icon_basic_ui_share,
        modifier = Modifier.testTag(PlayerUIConstants.Test.CONTROL_BAR_BTN_SHARE),
        onClick = { onClick(context) }
    )
}
