package de.obvovan.stern.ui.developerOptions.typography

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.theme.LocalWindowStyle

/**
 * Navigation icon of the default top bar: the up button is shown when forced, or when a title is set
 * and the window is shown as a dialog; otherwise [navigationIcon] is shown.
 */
@Composable
internal fun DefaultAppTopBarNavigationIcon(
    showUpButton: Boolean,
    title: (@Composable RowScope.() -> Unit)?,
    navigator: BasicNavigator,
    navigationIcon: @Composable () -> Unit
) {
    // A forced up button wins. Without a title it never appears unless forced, even in a dialog.
    val showUp = if (showUpButton) {
        true
    } else if (title != null) {
        LocalWindowStyle.current.dialog
    } else {
        false
    }
    // navigationIcon is composed only when the up button is not shown, so the two never appear
    // together.
    if (showUp) {
        AppTopAppBarDefaults.UpIconButton(onClick = { navigator.navigateUp() })
    } else {
        navigationIcon()
    }
}
