package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun AppBottomNavigation(
	navController: NavController,
	onItemClick: (screen: BottomScreens<out ChildGraph>, isSelected: Boolean) -> Unit,
	modifier: Modifier = Modifier
) {
	// Zero tonal elevation keeps the container exactly bgDefault; zero insets mean system bar
	// padding must come through modifier.
	NavigationBar(
		modifier = modifier,
		containerColor = AppTheme.sternColorsPalette.bgDefault,
		contentColor = AppTheme.sternColorsPalette.bgDefault,
		tonalElevation = 0.dp,
		windowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
		content = SlotContent(
			navController = navController,
			onItemClick = onItemClick,
		)
	)
}
