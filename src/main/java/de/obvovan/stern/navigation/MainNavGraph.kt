/*
 * Builds the main navigation graph out of four nested tab graphs, plus two helpers that register
 * the shared content screens and the modal dialogs. Each tab is filled by a NavGraphBuilderAction
 * that gets the same navigator, controller, cache factory and mediator, plus a different index.
 * addScreens passes one HomeScreenNavigator, NavController and ViewCacheFactory to every screen
 * builder, so all the screens it adds share them. addDialogs turns each modal route into the start
 * route of a DialogContent, using the type-safe destination classes and toRoute.
 */
package de.obvovan.stern.navigation

import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import androidx.navigation.navigation
import androidx.navigation.toRoute

import de.obvovan.stern.ui.common.components.webview.tickaroo.tickarooWebViewScreen
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.ModalArticleDestination
import de.obvovan.stern.ui.common.navigation.ModalSettingsDestination
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.navigation.PaywallDestination
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.articleScreen
import de.obvovan.stern.ui.home.bookmarksScreen
import de.obvovan.stern.ui.home.paywallScreen
import de.obvovan.stern.ui.home.settingsScreen
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.webview.screen.webViewScreen

/**
 * Each tab graph is keyed by its ChildGraph type, so navigating to that type enters the graph at
 * the startDestination the type itself declares.
 */
fun NavGraphBuilder.buildMainNavigation(
    mainNavigator: CoreNavigator,
    navController: NavController,
    appMessageMediator: AppMessageMediator,
    viewCacheFactory: ViewCacheFactory,
) {
    // Each tab graph registers its own start screen plus the shared screens and dialogs (see
    // NavGraphBuilderAction), so every tab keeps its own detail stack.
    navigation<ChildGraph.Home>(
        startDestination = ChildGraph.Home.startDestination,
    ) {
        // The trailing index is 0 for Home, 1 for Discover, 2 for SternPlus and 3 for Content,
        // matching declaration order, so a new tab needs its own navigation block and an unused
        // index.
        NavGraphBuilderAction(mainNavigator, navController, viewCacheFactory, appMessageMediator, 0).invoke(this)
    }
    navigation<ChildGraph.Discover>(
        startDestination = ChildGraph.Discover.startDestination,
    ) {
        NavGraphBuilderAction(mainNavigator, navController, viewCacheFactory, appMessageMediator, 1).invoke(this)
    }
    navigation<ChildGraph.SternPlus>(
        startDestination = ChildGraph.SternPlus.startDestination,
    ) {
        NavGraphBuilderAction(mainNavigator, navController, viewCacheFactory, appMessageMediator, 2).invoke(this)
    }
    navigation<ChildGraph.Content>(
        startDestination = ChildGraph.Content.startDestination,
    ) {
        NavGraphBuilderAction(mainNavigator, navController, viewCacheFactory, appMessageMediator, 3).invoke(this)
    }
}

/**
 * Shared by the tab graphs and by the NavHost inside each modal dialog, so a screen added here
 * becomes reachable in both places.
 */
@Suppress("LongParameterList")
internal fun addScreens(
    builder: NavGraphBuilder,
    homeNavigator: HomeScreenNavigator,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    // Article, bookmarks and settings get the same navigator, controller and cache factory, so any
    // state those hold is shared between the screens registered here.
    builder.articleScreen(
        navigator = homeNavigator,
        navController = navController,
        viewCacheFactory = viewCacheFactory,
    )
    builder.bookmarksScreen(
        navigator = homeNavigator,
        navController = navController,
        viewCacheFactory = viewCacheFactory,
    )
    // Tickaroo only receives the navigator, with no controller or cache factory.
    builder.tickarooWebViewScreen(navigator = homeNavigator)
    // The same homeNavigator fills both the navigator and placeholderNavigator roles, and its
    // popLoginScreen is passed as the login callback.
    builder.webViewScreen(
        navigator = homeNavigator,
        placeholderNavigator = homeNavigator,
        viewCacheFactory = viewCacheFactory,
        popLoginScreen = homeNavigator::popLoginScreen,
    )
    builder.settingsScreen(
        navigator = homeNavigator,
        navController = navController,
        viewCacheFactory = viewCacheFactory,
    )
    // Under the same parameter name, the paywall receives navigateToLoginScreen rather than
    // popLoginScreen, so its login callback navigates to the login screen instead of popping it.
    builder.paywallScreen(
        navigator = homeNavigator,
        popLoginScreen = homeNavigator::navigateToLoginScreen,
    )
}

/**
 * Every modal destination renders through DialogContent, which opens its own navigation stack on
 * the detail route that matches the modal one.
 * usePlatformDefaultWidth = false lets the dialog span past the platform's default width, and
 * decorFitsSystemWindows = false lets it draw behind the system bars.
 */
internal fun addDialogs(
    builder: NavGraphBuilder,
    homeNavigator: HomeScreenNavigator,
    navController: NavController,
    appMessageMediator: AppMessageMediator,
    viewCacheFactory: ViewCacheFactory,
) {
    // The Detail start route is decoded from this modal entry's arguments by toRoute, so
    // WebViewDestination.Modal and Detail must declare matching argument fields or decoding fails
    // when the dialog opens.
    builder.dialog<WebViewDestination.Modal>(
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
        content = { entry ->
            DialogContent(
                navigator = homeNavigator,
                mediator = appMessageMediator,
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                entry = entry,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
                startDestination = { it.toRoute<WebViewDestination.Detail>() },
            )
        }
    )
    // The paywall dialog follows the same rule: PaywallDestination.Detail is decoded from the
    // Modal entry, so the two classes must carry compatible arguments.
    builder.dialog<PaywallDestination.Modal>(
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
        content = { entry ->
            DialogContent(
                navigator = homeNavigator,
                mediator = appMessageMediator,
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                entry = entry,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
                startDestination = { it.toRoute<PaywallDestination.Detail>() },
            )
        }
    )
    // Settings ignores the entry's arguments and always starts the dialog stack at
    // ContentDestination.Settings.
    builder.dialog<ModalSettingsDestination>(
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
        content = { entry ->
            DialogContent(
                navigator = homeNavigator,
                mediator = appMessageMediator,
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                entry = entry,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
                startDestination = { ContentDestination.Settings },
            )
        }
    )
    // The modal article route is decoded straight into ContentDestination.Article, so
    // ModalArticleDestination must declare the fields Article needs.
    builder.dialog<ModalArticleDestination>(
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
        content = { entry ->
            DialogContent(
                navigator = homeNavigator,
                mediator = appMessageMediator,
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                entry = entry,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
                startDestination = { it.toRoute<ContentDestination.Article>() },
            )
        }
    )
    // This is the only dialog here that closes on an outside tap and that passes backgroundColor,
    // which is read from the modal route itself; its stack always starts at the Detail object.
    builder.dialog<OpulentAudioDestination.Modal>(
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
        content = { entry ->
            DialogContent(
                navigator = homeNavigator,
                mediator = appMessageMediator,
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                entry = entry,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
                startDestination = { OpulentAudioDestination.Detail },
                backgroundColor = entry.toRoute<OpulentAudioDestination.Modal>().backgroundColor,
            )
        }
    )
}
