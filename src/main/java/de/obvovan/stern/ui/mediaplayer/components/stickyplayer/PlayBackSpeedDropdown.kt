/*
 * Shows a popup list of text options, anchored to the bottom end of its parent and shifted by
 * offset, and puts a checkmark on the option equal to selectedItem. Tapping a row passes that
 * row's string to onSelect. Nothing here closes the popup on selection, so the caller must stop
 * composing it, either after onSelect or when onDismissRequest fires.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import de.obvovan.stern.ui.common.R.drawable as CommonDrawables
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun PlayBackSpeedDropdown(
    items: List<String>,
    selectedItem: String?,
    onDismissRequest: () -> Unit,
    offset: IntOffset = IntOffset.Zero,
    onSelect: (String) -> Unit,
) {
    // Popup anchors at the parent's bottom-end corner, then moves by offset. With its default
    // properties it calls onDismissRequest on an outside tap or a back press.
    Popup(
        alignment = Alignment.BottomEnd,
        offset = offset,
        onDismissRequest = onDismissRequest,
    ) {
        // The 75%-opaque black background keeps the inverted-colour text readable over whatever
        // lies beneath the popup.
        LazyColumn(
            modifier =
                Modifier
                    .background(Color.Black.copy(alpha = 0.75f))
                    .padding(vertical = AppTheme.dimensions.space05),
        ) {
            // Each string is both the visible label and the test tag. Duplicate strings in items
            // would give rows with the same tag, and both would be checked if they equal
            // selectedItem.
            items(items) { item ->
                Row(
                    modifier =
                        Modifier
                            .clickable { onSelect(item) }
                            .padding(
                                horizontal = AppTheme.dimensions.space15,
                                vertical = AppTheme.dimensions.space10,
                            ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SimpleTextView(
                        text = item,
                        testTag = item,
                        color = AppTheme.sternColorsPalette.textInvert,
                    )

                    // The fixed gap keeps the checkmark apart from the label. Only the selected
                    // row has an icon after it, so row widths can differ.
                    Spacer(
                        modifier = Modifier.width(AppTheme.dimensions.space20),
                    )

                    // This is plain string equality. A null selectedItem, or one not in items,
                    // leaves every row unchecked.
                    if (item == selectedItem) {
                        Icon(
                            painter = painterResource(CommonDrawables.ic_check_default),
                            contentDescription = "checkmark",
                            tint = AppTheme.sternColorsPalette.textInvert,
                        )
                    }
                }
            }
        }
    }
}
