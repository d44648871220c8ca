/*
 * Shows the bookmark list by passing ContentDestination.BookmarkList to ContentScreen, together
 * with the navigator, nav controller and view cache. The two composables differ only in framing.
 * The dialog form wraps that content in a transparent, rounded, vertically padded Surface. The
 * plain screen renders ContentScreen directly.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ramcosta.composedestinations.annotation.RootNavGraph

import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import androidx.navigation.NavController
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.viewcache.ViewCache

/**
 * Dialog form of the home content: a transparent surface with rounded corners and vertical
 * padding, so only ContentScreen's own content is drawn.
 */
@Composable
fun BookmarksDialogScreen(navigator: HomeScreenNavigator, imageNavigator: AppZoomImageNavigator, navController: NavController, viewCache: ViewCache) {
    Surface(
        modifier = Modifier
            .padding(vertical = AppTheme.dimensions.space60)
            .fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.dimensions.space30),
        color = Color.Transparent,
    ) {
        // Uses the same destination and arguments as BookmarksScreen, so both forms show identical
        // content inside different framing.
        ContentScreen(navigator, ContentDestination.BookmarkList, navController, viewCache)
    }
}

/**
 * Compose Destinations makes this screen the start destination of the root navigation graph.
 */
@RootNavGraph(start = true)
@Composable
fun BookmarksScreen(navigator: HomeScreenNavigator, imageNavigator: AppZoomImageNavigator, navController: NavController, viewCache: ViewCache) {
    // With no wrapping Surface, the content fills whatever space the host gives it.
    ContentScreen(
        navigator,
        ContentDestination.BookmarkList,
        navController,
        viewCache
    )
}
