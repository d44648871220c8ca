/*
 * Draws a thin divider above a Material 3 navigation bar that has one item for each entry in
 * items, in list order. An item counts as selected when the current destination is among its nav
 * graph's destinations. Selection switches the item between its selected and unselected icon and
 * applies the highlight colors. Clicks are only reported: onItemClick gets the item's graph and
 * tracking tab, so the caller decides about navigation and analytics. Test tags mark the bar, and
 * each item by its graph route.
 */
package de.obvovan.stern.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec

import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.state.NavItem
import de.selleza.analytics.data.TrackableTab

@Composable
fun AppBottomNavigation(
    items: List<NavItem>,
    destination: DestinationSpec<*>?,
    modifier: Modifier = Modifier,
    onItemClick: (NavGraphSpec, TrackableTab) -> Unit,
) {
    // The column stacks the divider directly on the bar. The caller's modifier goes to the bar,
    // not the column, so it does not affect the divider.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(
            color = AppTheme.sternColorsPalette.borderSubtle,
        )

        // Container and content color are both bgDefault. Item icons and labels take their colors
        // from the item colors passed below.
        NavigationBar(
            modifier = modifier.semantics { testTag = ScreenTag.BOTTOM_NAVIGATION },
            containerColor = AppTheme.sternColorsPalette.bgDefault,
            contentColor = AppTheme.sternColorsPalette.bgDefault,
        ) {

            items.forEach { item ->
                val isSelected = item.navGraph.destinationsByRoute.containsValue(destination)

                // Tapping an item that is already selected still calls onItemClick, so the caller
                // handles reselection.
                NavigationBarItem(
                    selected = isSelected,
                    onClick = {
                        onItemClick(item.navGraph, item.trackedName)
                    },
                    icon = {
                        Icon(
                            painter = if (isSelected) {
                                // The icon comes from the selection state computed above. Color,
                                // label color and indicator change with the same flag through the
                                // colors argument.
                                painterResource(item.selectedIcon)
                            } else {
                                painterResource(item.unselectedIcon)
                            },
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    },
                    modifier = Modifier.semantics { testTag = item.navGraph.route },
                    label = {
                        Text(
                            text = stringResource(id = item.name),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = AppTheme.typography.factTypography.interactiveSecondaryXs,
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = AppTheme.sternColorsPalette.iconHighlightVariant,
                        selectedTextColor = AppTheme.sternColorsPalette.textHighlightVariant,
                        indicatorColor = AppTheme.sternColorsPalette.bgHighlightSubtle,
                        unselectedIconColor = AppTheme.sternColorsPalette.iconMuted,
                        unselectedTextColor = AppTheme.sternColorsPalette.textMuted,
                    )
                )
            }
        }
    }
}
