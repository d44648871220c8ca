/*
 * Builds the home screen's top app bar from screen settings when showTopBar is true, and emits
 * nothing otherwise. The navigation icon, the central content and the trailing actions are each
 * handled by a separate lambda class. Each of these is built and invoked inside its slot. The
 * navigator comes from navigationData and may be null, and it is passed on that way.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.data.NavigationData
import de.obvovan.stern.ui.common.data.SubscriptionData
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState

internal class HomeScreenTopAppBarContent(
    val navigationData: NavigationData,
    val showTopBar: Boolean,
    @StringRes val titleRes: Int?,
    private val screenType: ContentScreenType,
    val scrollBehavior: TopAppBarScrollBehavior,
    val isMenuEnabled: Boolean,
    val subscriptionData: SubscriptionData,
    val windowType: WindowType,
    val content: HomeScreenState.Content?,
    val onAction: ContentActionsLambda,
    val context: Context,
) {
    @Composable
    fun Content() {
        // The safe cast gives null when navigationData holds a navigator of another type, and both
        // delegates below accept that null.
        val navigator = navigationData.navigator as? HomeScreenNavigator

        if (showTopBar) {
            // A null titleRes leaves the title null instead of resolving a string resource.
            val title = titleRes?.let { stringResource(id = it) }
            // Toc and Settings use the naviPrimary typography, and every other screen type uses
            // the title style.
            val titleStyle = when (screenType) {
                ContentScreenType.Toc, ContentScreenType.Settings -> AppTheme.typography.factTypography.naviPrimary
                else -> AppTheme.typography.factTypography.title
            }
            // The actions slot forwards its RowScope receiver as this. isMenuEnabled is passed as
            // TopAppBarActionsContent's first argument, which that class treats as its
            // close-button flag. So an enabled menu swaps all other trailing actions for a close
            // button.
            AppTopAppBar(
                navigationIcon = { HomeScreenTitleLambda(screenType)() },
                title = title,
                titleStyle = titleStyle,
                scrollBehavior = scrollBehavior,
                content = {
                    HomeScreenContentLambda(
                        isMenuEnabled,
                        screenType,
                        navigator,
                        subscriptionData,
                        navigationData,
                    )()
                },
                actions = {
                    TopAppBarActionsContent(
                        isMenuEnabled,
                        navigator,
                        screenType,
                        windowType,
                        content,
                        onAction,
                        context,
                    )(this)
                }
            )
        }
    }
}
