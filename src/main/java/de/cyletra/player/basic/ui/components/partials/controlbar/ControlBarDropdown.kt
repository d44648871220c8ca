/*
 * Shows a popup list of control bar options at the bottom end of its parent and marks the row that
 * matches the current selection. ControlBarDropdown gets the items, the selection and two
 * callbacks. It reports a tapped row through onSelect and an outside dismissal through
 * onDismissRequest. The caller owns the selection and decides when to hide the popup. A preview
 * renders it with playback speed items and Normal selected.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.data.ControlBarDropdownItem
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.extensions.toImmutableList

/**
 * Tapping a row only calls onSelect and nothing here closes the popup, so the caller must stop
 * composing it or change its state to hide it.
 */
@Composable
fun <T : ControlBarDropdownItem> ControlBarDropdown(
    items: ImmutableList<T>,
    selectedItem: T?,
    onDismissRequest: () -> Unit,
    offset: IntOffset = IntOffset.Zero,
    onSelect: (T) -> Unit,
) {
    // The offset moves the popup away from the bottom-end anchor, and the default of zero places
    // it flush with that corner.
    Popup(
        alignment = Alignment.BottomEnd,
        offset = offset,
        onDismissRequest = onDismissRequest,
    ) {
        // Bottom arrangement packs the rows toward the lower edge whenever the column has more
        // height than its rows need.
        LazyColumn(
            modifier = Modifier.background(Color.DarkGray),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Matching uses runtime class and text rather than equality, so a different instance
            // with the same class and text still counts as active. A null selectedItem leaves
            // every row inactive, and two items sharing class and text would both be marked.
            items(items) { item ->
                // An item is active when it has the selected item's type and text
                val isActive = selectedItem?.let { selected ->
                    item::class.java == selected::class.java && item.text == selected.text
                } ?: false
                Row(
                    modifier = Modifier
                        .clickable { onSelect(item) }
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The end padding keeps a gap between the label and the check icon, and the
                    // active row is drawn bold.
                    Text(
                        text = item.text,
                        color = Color.White,
                        fontSize = 14.sp,
                        lineHeight = 30.sp,
                        fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.padding(end = 26.dp),
                    )
                    // The check icon appears only on active rows and carries a test tag. Its null
                    // content description leaves it out of accessibility output, so only the label
                    // is read.
                    if (isActive) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.icon_basic_ui_selected),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.testTag(PlayerUIConstants.Test.CONTROL_BAR_DROPDOWN_ACTIVE),
                        )
                    }
                }
            }
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun ControlBarMenuPreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd,
    ) {
        Text("Menu")
        // No offset is passed, so the popup sits at the bottom end of the full-size box, over the
        // "Menu" text.
        ControlBarDropdown(
            items = listOf(
                PlaybackSpeedDropdownItem.Slowest,
                PlaybackSpeedDropdownItem.Slower,
                PlaybackSpeedDropdownItem.Normal,
                PlaybackSpeedDropdownItem.Fast,
                PlaybackSpeedDropdownItem.Faster,
                PlaybackSpeedDropdownItem.Fastest,
            ).toImmutableList(),
            selectedItem = PlaybackSpeedDropdownItem.Normal,
            onDismissRequest = {},
            onSelect = {},
        )
    }
}
