/*
 * Renders a horizontally scrolling top-navigation row from an app-menu model, drawing plain-text
 * entries as tappable text buttons and separator entries as thin vertical lines. A tap reports the
 * entry's link and label through onMenuClick, and the start of any user drag on the row is
 * reported through onDragStart. The row's lazy list state is shared between the drag listener and
 * EdgeFadeDrawer, which receives two gradients that both use the reversed background colour:
 * opaque-to-transparent for the start edge and transparent-to-opaque for the end edge.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

@Composable
fun AppMenu(
    appMenu: ContentDataUiModel.AppMenuTopNavigation,
    onMenuClick: (url: String, label: String) -> Unit,
    onDragStart: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimensions = AppTheme.dimensions
    val startColor = AppTheme.sternColorsPalette.bgReversed
    val transparent = Color.Transparent
    val gradientColorStopsStart = listOf(startColor, transparent)
    val endColor = AppTheme.sternColorsPalette.bgReversed
    val gradientColorStopsEnd = listOf(transparent, endColor)

    val listState = rememberLazyListState()
    // The effect is keyed only on listState, so a new onDragStart lambda does not restart the
    // collection, yet the newest lambda is still the one invoked.
    val currentOnDragStart by rememberUpdatedState(onDragStart)
    LaunchedEffect(listState) {
        // Only a drag start fires the callback; stop and cancel interactions pass the filter but
        // are ignored, so one gesture triggers it once.
        listState.interactionSource.interactions
            .filter { it is DragInteraction }
            .collectLatest { interaction ->
                if (interaction is DragInteraction.Start) {
                    currentOnDragStart()
                }
            }
    }

    // The end stops are passed before the start stops, matching EdgeFadeDrawer's parameter order.
    LazyRow(
        modifier = modifier
            .background(AppTheme.sternColorsPalette.bgSubtle)
            .fillMaxWidth()
            .setTagAndId("navigationMenu")
            .graphicsLayer {}
            .drawWithContent(EdgeFadeDrawer(listState, gradientColorStopsEnd, gradientColorStopsStart, 1)),
        state = listState,
        verticalAlignment = Alignment.CenterVertically, // force vCenter
    ) {
        // viewType is compared with enum constant names; an entry matching neither branch renders
        // nothing but still occupies a list index.
        itemsIndexed(appMenu.items) { index, teaser ->
            when (teaser.viewType) {
                TeaserBlockType.PlainText.name -> {
                    // extra end padding after the last menu entry
                    val itemModifier = if (index == appMenu.items.lastIndex) {
                        // The padding sits on the label inside the button, so this trailing space
                        // belongs to the last button's clickable area.
                        Modifier.padding(end = dimensions.space60)
                    } else {
                        Modifier
                    }
                    // The label colour is set explicitly on the text, so it does not take the
                    // button's content colour.
                    TextButton(
                        onClick = {
                            teaser.link?.let { onMenuClick(it, teaser.label) }
                        },
                        enabled = true,
                        shape = RectangleShape,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = AppTheme.sternColorsPalette.bgSubtle,
                            disabledContentColor = AppTheme.sternColorsPalette.bgSubtle,
                        ),
                        contentPadding = PaddingValues(dimensions.space15),
                    ) {
                        SimpleTextView(
                            text = teaser.label,
                            tag = "menuItem",
                            modifier = itemModifier,
                            style = AppTheme.typography.factTypography.interactiveSecondarySm,
                            color = AppTheme.sternColorsPalette.txtDefault,
                            maxLines = 1,
                            fillWidth = false,
                        )
                    }
                }

                // A 1 by 20 dp line at 20 percent alpha, centred against the buttons by the row's
                // vertical alignment, with 15-step spacing on each side.
                TeaserBlockType.Separator.name ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = dimensions.space15)
                            .width(1.dp)
                            .height(20.dp)
                            .background(AppTheme.sternColorsPalette.bgReversed800.copy(alpha = 0.2f)),
                    )
            }
        }
    }
}
