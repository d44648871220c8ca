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

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

@Destination
@RootNavGraph(start = true) // sets this as start destination of the default nav graph
@Composable
fun MySternScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    ContentScreen(
        windowType = getAppWindowSize().widthInfo,
        navigator = navigator,
        imageNavigator = imageNavigator,
    )
}

@Destination
@RootNavGraph(start = true)
@Composable
fun TabContentScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    // Same content as MySternScreen, but with the content tab title.
    ContentScreen(
        windowType = getAppWindowSize().widthInfo,
        navigator = navigator,
        imageNavigator = imageNavigator,
        titleRes = R.string.tab_title_content,
    )
}

@Composable
fun SettingsScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    // Same as TabContentScreen, except for the settings title.
    ContentScreen(
        windowType = getAppWindowSize().widthInfo,
        navigator = navigator,
        imageNavigator = imageNavigator,
        titleRes = R.string.settings_title,
    )
}

/**
 * Shown as a dialog over the current screen. It is not the start destination.
 */
@Destination(
    start = false,
    style = DestinationStyle.Dialog::class,
)
@Composable
fun SettingsDialogScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    val dimensions = AppTheme.dimensions
    // Read once here and passed down explicitly, unlike the other screens.
    val windowType: WindowType = getAppWindowSize().widthInfo
    val shape = RoundedCornerShape(dimensions.space30)

    // Vertical padding keeps the dialog clear of the top and bottom edges. Full width lets it span
    // the window horizontally.
    Surface(
        modifier = Modifier
            .padding(vertical = dimensions.space60)
            .fillMaxWidth(),
        shape = shape,
        color = Color.Transparent, // So that if your content is transparent, you can see the behind dialog popup
    ) {
        ContentScreen(
            windowType = windowType,
            navigator = navigator,
            imageNavigator = imageNavigator,
            isDialog = true,
            titleRes = R.string.settings_title,
        )
    }
}
