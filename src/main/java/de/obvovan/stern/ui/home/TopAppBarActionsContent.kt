/*
 * Picks the trailing top-bar actions. When the close flag is set it shows a close button.
 * Otherwise the screen type decides: Home, Toc and MyStern get a settings button, Details gets the
 * content actions, and Settings, Discover and BookmarkList get nothing. The navigator may be null
 * and is passed on unchanged.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.SettingsIconAction
import de.obvovan.stern.ui.home.components.TopAppBarActions
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState

internal class TopAppBarActionsContent(
    private val showCloseButton: Boolean,
    private val navigator: HomeScreenNavigator?,
    private val screenType: ContentScreenType,
    private val windowType: WindowType,
    private val content: HomeScreenState.Content?,
    private val onAction: ContentActionsLambda,
    private val context: Context,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (showCloseButton) {
            // The close action is remembered per navigator, so recompositions reuse it.
            val closeAction = remember(navigator) { HomeScreenNavigatorAction(navigator, 2) }
            AppTopAppBarDefaults.CloseIconButton(onClick = closeAction)
        } else {
            when (screenType) {
                ContentScreenType.Home, ContentScreenType.Toc, ContentScreenType.MyStern -> {
                    // Only WindowType.Compact counts as compact. The settings action is rebuilt
                    // when either the navigator or this flag changes.
                    val isCompact = windowType == WindowType.Compact
                    val settingsAction = remember(navigator, isCompact) { SettingsIconAction(navigator, isCompact, 1) }
                    AppTopAppBarDefaults.SettingsIconButton(onClick = settingsAction)
                }
                // Details screens hand the current content, callback, context and navigator to
                // TopAppBarActions.
                ContentScreenType.Details -> {
                    TopAppBarActions(
                        content = content,
                        onAction = onAction,
                        context = context,
                        navigator = navigator,
                    )
                }
                ContentScreenType.Settings, ContentScreenType.Discover, ContentScreenType.BookmarkList -> {
                    // intentionally left blank
                }
            }
        }
    }
}
