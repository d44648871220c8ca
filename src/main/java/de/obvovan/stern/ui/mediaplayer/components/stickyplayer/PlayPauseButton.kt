/*
 * Renders the player's play/pause control as a themed icon button: 20dp icon, 10dp padding, 4dp
 * rounded corners. The button keeps no state of its own. The caller must flip isPlaying after
 * onPlayPauseClicked for the icon to change.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R.drawable as CommonDrawables
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun PlayPauseButton(
    isPlaying: Boolean,
    onPlayPauseClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag is fixed, so two of these buttons on one screen would share "playPauseButton".
    AppIconButton(
        icon = painterResource(
            if (isPlaying) {
                // While playing, the pause icon shows, so the icon always shows the action a tap
                // will request.
                CommonDrawables.ic_pause
            } else {
                CommonDrawables.ic_play
            },
        ),
        testTag = "playPauseButton",
        modifier = modifier,
        iconSize = 20.dp,
        shape = RoundedCornerShape(4.dp),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = AppTheme.sternColorsPalette.bgEmphasizedSubtle,
            contentColor = AppTheme.sternColorsPalette.iconDefault,
        ),
        contentPadding = PaddingValues(10.dp),
        onClick = onPlayPauseClicked,
    )
}
