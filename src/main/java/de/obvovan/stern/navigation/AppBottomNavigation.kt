/*
 * Draws the bottom navigation bar with one item for each entry of BottomScreens.screens and works
 * out each item's selection from the NavController's current back stack entry. The back stack is
 * read as Compose state, so every navigation change recomposes the bar and recomputes which tab is
 * selected. The selected tab is also reported to the analytics tracker. Clicks go to the caller
 * together with the selection state, so the caller does the navigating.
 */
package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import de.obvovan.stern.ui.common.theme.AppTheme
import de.selleza.analytics.AnalyticsTrackerFactory

@Composable
fun AppBottomNavigation(
	navController: NavController,
	onItemClick: (screen: BottomScreens<out ChildGraph>, isSelected: Boolean) -> Unit,
	modifier: Modifier = Modifier
) {
	val currentDestination by navController.currentBackStackEntryAsState()
	NavigationBar(
		modifier = modifier,
		containerColor = AppTheme.sternColorsPalette.bgDefault,
		contentColor = AppTheme.sternColorsPalette.bgDefault,
		tonalElevation = 0.dp,
		windowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
	) {
		for (screen in BottomScreens.screens) {
			// A tab is selected when any destination in the current hierarchy has the qualified
			// name of the screen's route class, so nested destinations keep their tab highlighted.
			val isSelected = currentDestination?.destination?.hierarchy?.any {
				it.route == screen.route::class.qualifiedName
			} ?: false
			if (isSelected) {
				// This runs during composition, so the tab is reported on every recomposition that
				// finds it selected, not only after a click.
				AnalyticsTrackerFactory.instance.appAnalyticsTracker.setCurrentTab(screen.trackedName)
			}
			NavigationBarItem(
				selected = isSelected,
				onClick = { onItemClick(screen, isSelected) },
				icon = {
					Icon(
						painter = painterResource(if (isSelected) screen.selectedIcon else screen.unselectedIcon),
						contentDescription = "icon",
						modifier = Modifier.size(24.dp),
					)
				},
				modifier = Modifier.testTag(screen.tag),
				label = { Text(text = stringResource(screen.name), maxLines = 1) },
				colors = NavigationBarItemDefaults.colors(
					selectedIconColor = AppTheme.sternColorsPalette.txtBrand500Variant,
					selectedTextColor = AppTheme.sternColorsPalette.txtBrand500Variant,
					indicatorColor = AppTheme.sternColorsPalette.bgBrand100,
					unselectedIconColor = AppTheme.sternColorsPalette.txtSubtle400,
					unselectedTextColor = AppTheme.sternColorsPalette.txtSubtle500,
				),
			)
		}
	}
}
