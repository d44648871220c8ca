/*
 * Renders the control bar's subtitle dropdown button from the shared player UI state. The dropdown
 * is open only while the state's expanded menu is the subtitle menu, which also supplies the item
 * list and the selection. Opening, closing and choosing go to PlayerActions.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.data.ControlDropDownMenuExpanded
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState

@Composable
fun ControlBarSubtitleButton(
    playerUiState: PlayerBasicUiState,
    playerActions: PlayerActions,
) {
    // Recomputed only when the expanded menu changes. The safe cast yields null when no menu or
    // another menu is open, which hides the dropdown and leaves items and selection null.
    val menu = remember(playerUiState.dropDownMenuExpanded) {
        playerUiState.dropDownMenuExpanded as? ControlDropDownMenuExpanded.SubtitleMenu
    }
    // Unkeyed, so these references stay bound to the PlayerActions passed on first composition.
    val showMenu = remember { derivedStateOf { playerActions::showSubtitleMenu } }
    val hideMenu = remember { derivedStateOf { playerActions::hideSubtitleMenu } }
    val selectSubtitle = remember { derivedStateOf { playerActions::onSubtitleSelected } }

    ControlBarDropdownButton(
        modifier = Modifier.testTag(PlayerUIConstants.Test.CONTROL_BAR_BTN_SUBTITLE),
        iconResId = R.drawable.icon_basic_ui_subtitles,
        showDropdown = menu != null,
        onDropDownShownClicked = showMenu.value,
        onDismissRequest = hideMenu.value,
        items = menu?.availableSubtitles,
        selectedItem = menu?.currentSubtitle,
        onDropdownItemSelected = selectSubtitle.value
    )
}

@Preview
@Composable
fun ControlBarSubtitleButtonPreview() {
    ControlBarSubtitleButton(
        playerUiState = PlayerBasicUiState(
            isUiVisible = true,
            false,
            false,
        ), object : PlayerActions {}
    )
}
