/*
 * Picks the leading top-bar action from the up-navigation flag, the screen type and the
 * subscription state. With up navigation, every screen except Settings gets an up button. Without
 * it, Settings, Details and BookmarkList get an up button. All other screens show a subscription
 * test text button only when the user is known to have no subscription. Click handlers are
 * remembered, so recomposition reuses them until their inputs change.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import callbacks.NavigationInfoClick
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.data.NavigationData
import de.obvovan.stern.ui.common.data.SubscriptionData
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

class HomeScreenTopBarActions(
    private val hasUpNavigation: Boolean,
    private val screenType: ContentScreenType,
    private val navigator: HomeScreenNavigator,
    private val subscriptionData: SubscriptionData,
    private val navigationData: NavigationData,
) {
    @Composable
    operator fun invoke() {
        if (hasUpNavigation) {
            when (screenType) {
                // Settings with up navigation deliberately renders no action.
                ContentScreenType.Settings -> {

                }

                else -> {
                    AppTopAppBarDefaults.UpIconButton(
                        modifier = Modifier.size(AppTheme.dimensions.roundedButtonSize),
                        onClick = remember(navigator) {
                            // Keyed on navigator, so a new click object is built only when the
                            // navigator instance changes.
                            NavigateUpClick(navigator, 0)
                        },
                    )
                }
            }
        } else {
            // Without up navigation, these three screens still get an up button, built with a
            // different second argument from the one above.
            when (screenType) {
                ContentScreenType.Settings,
                ContentScreenType.Details,
                ContentScreenType.BookmarkList,
                -> {
                    AppTopAppBarDefaults.UpIconButton(
                        modifier = Modifier.size(AppTheme.dimensions.roundedButtonSize),
                        onClick = remember(navigator) { NavigateUpClick(navigator, 1) },
                    )
                }
                else -> {
                    // The explicit comparison with false means a null (unknown) subscription state
                    // hides the button, just like true does.
                    if (subscriptionData.hasSubscription == false) {
                        AppTopAppBarDefaults.AppBarLeftTextButton(
                            text = stringResource(id = R.string.test_subscription),
                            contentDescription = "aboTester",
                            modifier = Modifier.padding(start = AppTheme.dimensions.space01,
                                top = AppTheme.dimensions.space05),
                            onClick = remember(navigationData, subscriptionData) {
                                // Recreated only when either the navigation data or the
                                // subscription data changes.
                                NavigationInfoClick(13, navigationData, subscriptionData)
                            },
                            color = AppTheme.sternColorsPalette.textHighlightVariant,
                            style = AppTheme.typography.factTypography.naviPrimary,
                        )
                    }
                }
            }
        }
    }
}
