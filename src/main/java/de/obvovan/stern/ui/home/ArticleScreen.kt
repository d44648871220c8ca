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
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * start = true makes this the first destination of the root graph, so it opens with default nav
 * args.
 */
@RootNavGraph(start = true)
@Composable
fun ArticleScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    // Width is read on each composition, so ContentScreen gets the current width after a resize or
    // rotation.
    val windowSize = getAppWindowSize()
    ContentScreen(
        navigator = navigator,
        screenWidth = windowSize.widthInfo,
        imageNavigator = imageNavigator,
    )
}

@Composable
fun ArticleDialogScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    // Surface clips its content to this shape. With a transparent color, only HomeScreen's own
    // background shows, with rounded corners.
    val dialogShape = RoundedCornerShape(AppTheme.dimensions.space30)
    Surface(
        modifier =
            Modifier
                .padding(vertical = AppTheme.dimensions.space60)
                .fillMaxWidth(),
        shape = dialogShape,
        color = Color.Transparent,
    ) {
        // This variant shows HomeScreen rather than ContentScreen and passes no screen width.
        HomeScreen(
            navigator = navigator,
            imageNavigator = imageNavigator,
        )
    }
}

@Composable
fun ArticleModalScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    // Same body as ArticleScreen. Only the destination differs.
    val windowSize = getAppWindowSize()
    ContentScreen(
        navigator = navigator,
        screenWidth = windowSize.widthInfo,
        imageNavigator = imageNavigator,
    )
}
