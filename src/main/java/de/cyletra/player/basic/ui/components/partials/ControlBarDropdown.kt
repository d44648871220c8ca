/*
 * Shows a generic dropdown of control-bar items in a popup anchored to the bottom end of its
 * parent. Each item becomes a clickable row whose text turns bold and gains a selection icon when
 * it matches the selected item. Tapping a row passes that item to onSelect, and dismissal goes to
 * onDismissRequest. The dropdown keeps no state, so the caller must update selectedItem and close
 * the popup.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import de.cyletra.player.basic.ui.data.ControlBarDropdownItem
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.extensions.toImmutableList

@Composable
fun <T : ControlBarDropdownItem> ControlBarDropdown(
    items: ImmutableList<T>,
    selectedItem: T?,
    onDismissRequest: () -> Unit,
    offset: IntOffset = IntOffset.Zero,
    onSelect: (T) -> Unit,
) {
    // The popup sits at the parent's bottom-end corner, and offset moves it from there in pixels.
    Popup(
        alignment = Alignment.BottomEnd,
        offset = offset,
        onDismissRequest = onDismissRequest,
    ) {
        LazyColumn(modifier = Modifier
            .background(Color.Black.copy(alpha = 0.75f))
            .padding(vertical = 4.dp),
        ) {
            // No keys are given, so each row is identified by its position in the list.
            items(items.size) { i ->
                val item = items[i]

                // An item counts as selected only if it has the same runtime class and the same
                // text as the selection, and a null selection marks nothing; in the preview,
                // Normal against Normal is selected, while Fast against Normal is not.
                val isSelected = selectedItem?.let { item::class == it::class && item.text == it.text } ?: false
                val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal

                // A click only forwards the item, so onSelect decides what follows, including
                // whether the popup closes.
                Row(
                    modifier = Modifier
                        .clickable { onSelect(item) }
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 26.dp end padding keeps a gap before the selection icon.
                    Text(
                        item.text,
                        modifier = Modifier.padding(end = 26.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = fontWeight,
                        lineHeight = 30.sp,
                    )

                    if (isSelected) {
                        // The test tag lets tests find the active row, since the icon has no
                        // content description.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.icon_basic_ui_selected),
                            contentDescription = null,
                            modifier = Modifier.testTag("control_bar_dropdown_active"),
                            tint = Color.White,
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
    val menuItems = arrayOf(
        PlaybackSpeedDropdownItem.Slowest,
        PlaybackSpeedDropdownItem.Slower,
        PlaybackSpeedDropdownItem.Normal,
        PlaybackSpeedDropdownItem.Fast,
        PlaybackSpeedDropdownItem.Faster,
        PlaybackSpeedDropdownItem.Fastest,
    )
    // Index 2 is Normal in the array above, so that row shows as selected.
    val normalSpeedItem = menuItems[2]

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
        Text("Menu")
        ControlBarDropdown(
            items = menuItems.toList().toImmutableList(),
            selectedItem = normalSpeedItem,
            onDismissRequest = {},
            onSelect = {},
        )
    }
}
