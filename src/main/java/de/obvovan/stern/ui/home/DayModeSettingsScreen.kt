/*
 * Shows a list of day/night mode choices from a view model and puts a check icon on the selected
 * one; tapping a row asks the view model to select that mode. DayNightModeSettingsScreen collects
 * the view model's items and turns each entry into a DayNightModeItem row, so selection state
 * lives in the view model rather than in the UI. Horizontal padding depends on the window's width
 * class. The NavGraphBuilder extension registers the screen under
 * ModalDayNightModeSettingsDestination.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppHorizontalDividerDivider
import de.obvovan.stern.ui.common.components.DefaultAppTopBar
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.navigation.ModalDayNightModeSettingsDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * A full-width row of fixed settings-item height, clickable across its whole area, with the title
 * on the left, a check icon only when selected, and a divider along the bottom edge.
 */
@Composable
private fun DayNightModeItem(title: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) =
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(AppTheme.dimensions.settingsItemHeight)
                .clickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SimpleTextView(title, "inhalteSectionText")
            // The weighted spacer takes up the remaining width, which pushes the icon to the
            // trailing end.
            Spacer(modifier = Modifier.weight(1.0f))
            // Unselected rows draw no icon, so they show only the text and the divider.
            if (selected) {
                Icon(
                    modifier =
                        Modifier
                            .padding(horizontal = AppTheme.dimensions.space06)
                            .size(AppTheme.dimensions.space20),
                    painter = painterResource(R.drawable.ic_check_default),
                    contentDescription = "inhalteSectionNavIcon",
                    tint = AppTheme.sternColorsPalette.txtDefault,
                )
            }
        }
        // Aligned BottomStart inside the Box, so the divider overlays the bottom of the
        // fixed-height row instead of adding height.
        AppHorizontalDividerDivider(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart),
        )
    }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DayNightModeSettingsScreen(
    navigator: HomeScreenNavigator,
    model: DayNightModeSettingsViewModel = hiltViewModel(),
) {
    // Compact-width windows use compactHorizontalPadding; any other width class uses
    // contentHorizontalInset.
    val padding =
        if (getAppWindowSize().widthInfo == WindowType.Compact) {
            AppTheme.dimensions.compactHorizontalPadding
        } else {
            AppTheme.dimensions.contentHorizontalInset
        }

    // Collected with lifecycle awareness, so collection pauses while the screen is below the
    // started state.
    val state = model.items.collectAsStateWithLifecycle()

    Column(
        modifier =
            Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DefaultAppTopBar(
            navigator = navigator,
            titleRes = R.string.app_theme_selection_screen_title,
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.space10))
        Column(
            modifier =
                Modifier
                    .padding(horizontal = padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null value draws nothing in this column. Each title is a string resource id that
            // is resolved here.
            state.value?.forEach { theme ->
                DayNightModeItem(stringResource(theme.title), theme.selected, {
                    // Only theme.type goes to the view model. The row's selected flag comes from
                    // the collected items and is not toggled locally.
                    model.selectDayNightMode(theme.type)
                })
            }
        }
    }
}

/**
 * The screen is called without a model, so the view model comes from the hiltViewModel default.
 */
internal fun NavGraphBuilder.dayNightModeSettingsScreen(navigator: HomeScreenNavigator) {
    composable<ModalDayNightModeSettingsDestination> {
        DayNightModeSettingsScreen(navigator)
    }
}
