package de.cyletra.player.basic.ui.components.partials

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.BasicPlayerPreviewProvider
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.components.VideoUIPreviews
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.SeekAction

import kotlin.Pair

/**
 * On-screen control button showing a single icon.
 *
 * @param iconResId drawable resource ID for the icon.
 * @param modifier modifier for layout and visual properties.
 * @param iconSize visual size of the icon.
 * @param containerSize size of the surrounding icon button.
 * @param onClick callback triggered when the button is pressed.
 */
@Composable
public fun OnScreenControlButton(
    @DrawableRes iconResId: Int,
    modifier: Modifier = Modifier,
    iconSize: Dp = PlayerUIConstants.ONSCREEN_BUTTON_SMALL,
    containerSize: Dp = PlayerUIConstants.ONSCREEN_BUTTON_SMALL_CONTAINER,
    onClick: () -> Unit,
) {
    // The icon is sized on its own inside the larger button, so the padding around it is
    // containerSize minus iconSize.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(containerSize),
    ) {
        Image(
            imageVector = ImageVector.vectorResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
        )
    }
}

/**
 * Renders the button row (prev-skip, play/pause, ff-skip) of the on-screen controls.
 *
 * @param isPlaying current playback state; decides which play/pause icon is shown.
 * @param modifier modifier for layout and visual properties.
 * @param showSkipButtons whether the skip buttons are shown next to play/pause.
 * @param onPlayPauseClick toggles play/pause.
 * @param onSeek optional callback for skip actions.
 */
@Composable
public fun OnScreenControls(
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
    showSkipButtons: Boolean = true,
    onPlayPauseClick: () -> Unit,
    onSeek: ((SeekAction) -> Unit)? = null,
) {
    // If the row is wider than the buttons, the group stays centred with fixed gaps between
    // buttons.
    Row(
        modifier = modifier.testTag(PlayerUIConstants.Test.ON_SCREEN_CONTROLS),
        horizontalArrangement =
            Arrangement.spacedBy(
                space = PlayerUIConstants.ONSCREEN_BUTTONS_SPACING,
                alignment = Alignment.CenterHorizontally,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both skip buttons share this flag, so either both are shown or neither, with play/pause
        // always in the middle.
        if (showSkipButtons) {
            // With a null onSeek the skip buttons are still drawn, but tapping them does nothing.
            OnScreenControlButton(
                R.drawable.icon_basic_ui_prev_skip,
                onClick = { onSeek?.invoke(SeekAction.Rewind) },
                modifier = Modifier.testTag(PlayerUIConstants.Test.OSC_PREV_SKIP),
            )
        }
        // The test tag follows the icon, so tests can tell the play state from the tag alone.
        OnScreenControlButton(
            if (isPlaying) R.drawable.icon_basic_ui_pause else R.drawable.icon_basic_ui_play,
            onClick = onPlayPauseClick,
            iconSize = PlayerUIConstants.ONSCREEN_BUTTON_BIG,
            containerSize = PlayerUIConstants.ONSCREEN_BUTTON_BIG_CONTAINER,
            modifier = Modifier.testTag(if (isPlaying) PlayerUIConstants.Test.OSC_PAUSE else PlayerUIConstants.Test.OSC_PLAY),
        )
        if (showSkipButtons) {
            OnScreenControlButton(
                R.drawable.icon_basic_ui_ff_skip,
                onClick = { onSeek?.invoke(SeekAction.Forward) },
                modifier = Modifier.testTag(PlayerUIConstants.Test.OSC_FORWARD_SKIP),
            )
        }
    }
}

/**
 * Shows only the first two provider values; only isPlaying is used, and the timestamps are
 * ignored.
 */
@VideoUIPreviews
@Composable
public fun OnScreenControlsPreview(
    @PreviewParameter(BasicPlayerPreviewProvider::class, 2)
    previewData: Pair<Boolean, PlayerBasicTimestamps>,
) {
    OnScreenControls(
        isPlaying = previewData.first,
        onPlayPauseClick = {},
        onSeek = {},
    )
}
