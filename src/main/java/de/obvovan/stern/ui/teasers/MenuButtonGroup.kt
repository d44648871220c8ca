/*
 * Renders a wrapping group of menu entries, each shown either as a small secondary button when
 * flagged as highlight or as an outlined text chip. MenuButtonGroup picks the variant per item,
 * and both variants report a click as the item's placeholder properties plus the item itself as
 * the TrackableMenu. Horizontal gaps come from each child's 8dp end padding, while spacedBy puts
 * 8dp between wrapped lines.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.selleza.analytics.data.TrackableMenu

@Composable
fun MenuButtonGroup(
    items: List<ContentDataUiModel.MenuButtonItem>,
    onClick: (PlaceholderProperties, TrackableMenu) -> Unit,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items keep list order, and FlowRow starts a new line when the next child no longer fits;
        // the trailing 8dp padding is part of each child's size and so counts toward that fit.
        items.forEach { menuButtonItem ->
            if (menuButtonItem.isHighlight) {
                // Highlighted entries show their label only, with both icon arguments null, at the
                // small component size.
                ButtonSecondary(
                    title = menuButtonItem.label,
                    iconName = null,
                    iconPosition = null,
                    onClick = {
                        onClick.invoke(
                            menuButtonItem.properties,
                            menuButtonItem
                        )
                    },
                    size = ComponentSize.SM,
                    modifier = Modifier.padding(end = 8.dp),
                )
            } else {
                ChipItem(
                    menuButtonItem.label,
                    menuButtonItem.properties,
                    function = {
                            properties ->
                        onClick.invoke(properties, menuButtonItem)
                    },
                )
            }
        }
    }
}

@Composable
private fun ChipItem(
    s: String,
    properties: PlaceholderProperties,
    function: (PlaceholderProperties) -> Unit,
) {
    // The end padding comes before border and clickable, so the 8dp gap lies outside the outline
    // and does not react to taps, while the 12dp padding on the text sits inside the outline.
    Box(
        modifier = Modifier
            .padding(end = 8.dp)
            .border(
                BorderStroke(1.dp, AppTheme.sternColorsPalette.bdSubtle400),
                RoundedCornerShape(4.dp),
            )
            .clickable(
                onClick = {
                    function.invoke(
                        properties,
                    )
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        SimpleTextView(
            text = s,
            tag = "inhalteNaviTags",
            textStyle = AppTheme.typography.factTypography.interactiveSecondarySm,
            modifier = Modifier.padding(12.dp),
        )
    }
}
