/*
 * Declares four composable screens that each render the shared ContentScreen. They differ in which
 * ContentDestination they request and in how they are hosted. The navigator, NavController and
 * ViewCache pass through to ContentScreen unchanged. Compose Destinations generates destinations
 * for the three annotated screens: MySternScreen is the root start destination, TabContentScreen
 * is a normal route, and SettingsDialogScreen is shown as a dialog.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.spec.DestinationStyle

import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import androidx.navigation.NavController
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.viewcache.ViewCache

@Destination
@RootNavGraph(start = true) // sets this as start destination of the default nav graph
@Composable
fun MySternScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    navController: NavController,
    viewCache: ViewCache,
) {
    // Although the function is named MySternScreen, it requests the ContentDestination.SternPlus
    // content.
    ContentScreen(
        navigator = navigator,
        destination = ContentDestination.SternPlus,
        navController = navController,
        viewCache = viewCache,
    )
}

@Destination
@RootNavGraph(start = false)
@Composable
fun TabContentScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    navController: NavController,
    viewCache: ViewCache,
) {
    ContentScreen(
        navigator = navigator,
        destination = ContentDestination.Content,
        navController = navController,
        viewCache = viewCache,
    )
}

@Composable
fun SettingsScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    navController: NavController,
    viewCache: ViewCache,
) {
    ContentScreen(
        navigator = navigator,
        destination = ContentDestination.Settings,
        navController = navController,
        viewCache = viewCache,
    )
}

/**
 * The Dialog style makes the navigation host show this destination in a dialog window above the
 * current screen, instead of replacing that screen.
 */
@Destination(
    start = false,
    style = DestinationStyle.Dialog::class,
)
@Composable
fun SettingsDialogScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    navController: NavController,
    viewCache: ViewCache,
) {
    val dimensions = AppTheme.dimensions
    // The corner radius comes from the theme's space30 dimension, so the dialog follows the app's
    // spacing scale.
    val shape = RoundedCornerShape(dimensions.space30)

    // The Surface clips ContentScreen to the rounded shape, fills the dialog's width and leaves
    // space60 of padding above and below.
    Surface(
        modifier = Modifier
            .padding(vertical = dimensions.space60)
            .fillMaxWidth(),
        shape = shape,
        color = Color.Transparent, // So that if your content is transparent, you can see the behind dialog popup
    ) {
        ContentScreen(
            navigator = navigator,
            destination = ContentDestination.Settings,
            navController = navController,
            viewCache = viewCache,
        )
    }
}
