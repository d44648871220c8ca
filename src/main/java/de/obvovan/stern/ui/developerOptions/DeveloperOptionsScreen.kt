/*
 * Shows the developer options menu. The entry composable collects the view model's UI state in a
 * lifecycle-aware way and hands it, along with the view model's event handler and the navigator,
 * to a stateless content composable. That content draws a loading, error or data view inside the
 * shared screen scaffold. The data view lists the app version followed by one card per menu entry.
 * Tapping a card matches the entry's id either to a navigator call or, for the toast entry, to an
 * event sent back to the view model.
 */
package de.obvovan.stern.ui.developerOptions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.functionality.developer.options.entities.DeveloperSettingsMenuItem
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsEvent
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenStatus
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel

/**
 * The model defaults to a Hilt-provided view model, so a caller only has to supply the navigator,
 * though another model can be passed in.
 */
@Composable
internal fun DeveloperOptionsScreen(
    navigator: DeveloperOptionsScreenNavigator,
    model: DeveloperOptionsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted while it
    // runs causes a recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()
    DeveloperOptionsContent(state, model::onEvent, navigator)
}

/**
 * Kept stateless: everything it needs comes in as parameters, and user actions leave only through
 * onEvent or the navigator.
 */
@Composable
private fun DeveloperOptionsContent(
    state: DeveloperOptionsScreenStatus,
    onEvent: (DeveloperOptionsEvent) -> Unit,
    navigator: DeveloperOptionsScreenNavigator,
) {
    // The back action in the top bar goes straight to the navigator without passing through the
    // view model.
    Screen(
        topBar = { DeveloperOptionsTopBar(navigator::navigateBack) },
        content = {
            when (state) {
                // Loading is compared as a single object, while Error and Data are matched by
                // type, so only Data carries fields such as appVersion and devMenu.
                DeveloperOptionsScreenStatus.Initial.Loading -> LoadingLazyListDomainResult()
                is DeveloperOptionsScreenStatus.Initial.Error -> ErrorLazyListDomainResult()
                is DeveloperOptionsScreenStatus.Initial.Data ->
                    LazyColumn {
                        // The app version heads the menu.
                        item {
                            // Uses the same text style as the menu titles.
                            Text(
                                text = state.appVersion,
                                modifier = Modifier.padding(16.dp),
                                style = AppTheme.typography.factTypography.interactivePrimaryBase,
                            )
                        }
                        // For an empty menu the placeholder sits below the version text, and the
                        // items call that follows adds no rows.
                        if (state.devMenu.isEmpty()) item { EmptyLazyListDomainResult() }
                        // Each row remembers its click handler under the keys item.ordinal,
                        // navigator and onEvent, so a recomposition with the same keys reuses the
                        // lambda. The handler ignores its argument and acts on the captured item.
                        items(state.devMenu) { item ->
                            val onClickHandler: (DeveloperSettingsMenuItem) -> Unit =
                                remember(item.ordinal, navigator, onEvent) {
                                    {
                                        // Each menu entry is matched by its id to its destination.
                                        when (item.id) {
                                            DeveloperSettingsMenuItem.RemoteConfig.id -> navigator.navigateRemoteConfigScreen()
                                            DeveloperSettingsMenuItem.Crashlytics.id -> navigator.navigateCrashlyticsScreen()
                                            DeveloperSettingsMenuItem.NetworkLogs.id -> navigator.navigateNetworkTrackingScreen()
                                            DeveloperSettingsMenuItem.Consent.id -> navigator.navigateFirebaseScreen()
                                            DeveloperSettingsMenuItem.ImageLoading.id -> navigator.navigateImageLoadingScreen()
                                            // This is the only entry that does not navigate: it
                                            // sends an event to the view model instead.
                                            DeveloperSettingsMenuItem.ToastMessage.id ->
                                                onEvent(DeveloperOptionsEvent.OnToastMessageClicked)
                                            DeveloperSettingsMenuItem.ChangeEnvironment.id -> navigator.navigateChangeEnvironmentScreen()
                                            DeveloperSettingsMenuItem.Content.id -> navigator.navigateContentScreen()
                                            DeveloperSettingsMenuItem.Push.id -> navigator.navigatePushScreen()
                                            // There is no else branch, so an id that matches none
                                            // of these branches does nothing when clicked.
                                            DeveloperSettingsMenuItem.Typography.id -> navigator.navigateTypographyScreen()
                                        }
                                    }
                                }

                            DeveloperSettingsListItem(item = item, onClick = onClickHandler)
                        }
                    }
            }
        },
    )
}

/**
 * The whole card is clickable and passes its own item back to onClick.
 */
@Composable
private fun DeveloperSettingsListItem(
    item: DeveloperSettingsMenuItem,
    onClick: (DeveloperSettingsMenuItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card and the list item use the same subtle background, so the row looks like a single
    // bordered surface.
    Card(
        modifier = modifier.clickable { onClick(item) },
        shape = AppTheme.shapes.template.small,
        colors =
            CardDefaults.cardColors(
                containerColor = AppTheme.sternColorsPalette.bgSubtle,
            ),
        border = BorderStroke(1.dp, AppTheme.sternColorsPalette.bdDefault),
    ) {
        // The trailing arrow has no content description, so accessibility services skip it. Being
        // auto-mirrored, it flips direction in right-to-left layouts.
        ListItem(
            colors =
                ListItemDefaults.colors(
                    containerColor = AppTheme.sternColorsPalette.bgSubtle,
                    headlineColor = AppTheme.sternColorsPalette.textPrimary,
                ),
            headlineContent = {
                Text(
                    text = item.title,
                    style = AppTheme.typography.factTypography.interactivePrimaryBase,
                )
            },
            trailingContent = {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
                    contentDescription = null,
                )
            },
        )
    }
}
