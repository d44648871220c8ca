/*
 * Three composable entry points show the same ContentScreen for an article link and differ only in
 * framing: plain, inside a padded full-width rounded Surface for dialogs, or plain again for a
 * modal. Each builds a ContentDestination.Article from the nav args and passes the navigator,
 * NavController and ViewCache straight through.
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
 * Compose Destinations marks this as the start destination of the root navigation graph.
 */
@RootNavGraph(start = true)
@Composable
fun ArticleScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    navController: NavController,
    viewCache: ViewCache,
    navArgs: ArticleNavArgs,
) {
    // A null linkUrl becomes an empty string through orEmpty, so ContentScreen always gets a
    // non-null link.
    ContentScreen(
        navigator = navigator,
        destination = ContentDestination.Article(navArgs.linkUrl.orEmpty()),
        navController = navController,
        viewCache = viewCache,
    )
}

@Composable
fun ArticleDialogScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    navController: NavController,
    viewCache: ViewCache,
    navArgs: ArticleNavArgs,
) {
    // Surface clips its content to this shape. With a transparent color, only ContentScreen's own
    // background shows, with rounded corners.
    val dialogShape = RoundedCornerShape(AppTheme.dimensions.space30)
    // Vertical padding keeps the dialog clear of the top and bottom edges while it spans the full
    // width.
    Surface(
        modifier =
            Modifier
                .padding(vertical = AppTheme.dimensions.space60)
                .fillMaxWidth(),
        shape = dialogShape,
        color = Color.Transparent,
    ) {
        ContentScreen(
            navigator = navigator,
            destination = ContentDestination.Article(navArgs.linkUrl.orEmpty()),
            navController = navController,
            viewCache = viewCache,
        )
    }
}

@Composable
fun ArticleModalScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    navController: NavController,
    viewCache: ViewCache,
    navArgs: ArticleNavArgs,
) {
    // Renders the same as ArticleScreen; this function adds no framing of its own for the modal.
    ContentScreen(
        navigator = navigator,
        destination = ContentDestination.Article(navArgs.linkUrl.orEmpty()),
        navController = navController,
        viewCache = viewCache,
    )
}
