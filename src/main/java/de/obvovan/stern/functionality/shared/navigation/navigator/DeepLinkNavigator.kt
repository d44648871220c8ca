/*
 * Turns a deep-link Uri into in-app navigation. The Uri is converted to a NavigationTarget, and
 * its host picks both the nav graph and what to open. Settings, Consent and Login go to fixed
 * screens. Current, Article and other hosts that carry a content id go through openContent, which
 * uses the presentation mode to build a destination inside the chosen graph or to start an
 * external ACTION_VIEW activity.
 */
package de.obvovan.stern.functionality.shared.navigation.navigator

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ramcosta.composedestinations.dynamic.within
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.utils.navGraph
import androidx.navigation.NavController
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.shared.navigation.AppNavGraph
import de.obvovan.stern.functionality.shared.navigation.deeplink.HostType
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationTarget
import de.obvovan.stern.functionality.shared.navigation.deeplink.PresentationMode
import de.obvovan.stern.functionality.shared.navigation.deeplink.toNavigationTarget
import de.obvovan.stern.ui.developerOptions.destinations.ConsentScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleModalScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsScreenDestination
import de.obvovan.stern.ui.login.destinations.LoginScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewModalScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewScreenDestination

fun Uri.navigate(navController: NavController, context: Context) {
    val target = toNavigationTarget()
    val currentEntry = navController.currentBackStackEntry

    // Settings, Consent, Login, Article and any unlisted host fall back to the home graph; only
    // Home, Discover, Contents, MyStern and Current choose a graph of their own.
    val graph = when (target.host) {
        HostType.Home -> AppNavGraph.home
        HostType.Discover -> AppNavGraph.discover
        HostType.Contents -> AppNavGraph.content
        HostType.MyStern -> AppNavGraph.myStern
        HostType.Settings -> AppNavGraph.home
        HostType.Consent -> AppNavGraph.home
        HostType.Login -> AppNavGraph.home
        HostType.Current -> {
            // Current reuses the graph of the entry on top of the back stack, so the content stays
            // in the graph the user is already in; with an empty back stack the home graph is
            // used.
            currentEntry?.navGraph() ?: AppNavGraph.home
        }

        HostType.Article -> AppNavGraph.home
        else -> AppNavGraph.home
    }

    when (target.host) {
        HostType.Settings -> navController.navigate(
            SettingsScreenDestination.invoke().within(graph).route
        )

        HostType.Consent -> navController.navigate(ConsentScreenDestination.within(graph).route)
        HostType.Login -> navController.navigate(LoginScreenDestination.within(graph).route)
        // For these hosts the id is not checked here, because openContent itself returns on a null
        // or blank id.
        HostType.Current, HostType.Article -> {
            openContent(navController, graph, target, context)
        }

        else -> {
            // Other hosts only navigate when a content id is present; for example, a Home link
            // without an id picks the home graph but then opens nothing.
            if (!target.contentId.isNullOrEmpty()) {
                openContent(navController, graph, target, context)
            }
        }
    }
}

/**
 * Builds the destination for the target's content id and presentation mode, then navigates inside
 * the given graph.
 */
private fun openContent(
    navController: NavController,
    graph: NavGraphSpec,
    target: NavigationTarget,
    context: Context,
) {
    // A null id stops here, and a blank one such as whitespace stops at the isBlank check below,
    // so no destination is ever built from an empty id.
    val contentId = target.contentId ?: return
    val isBookmarked = target.isBookmarked

    if (contentId.isBlank()) return

    // Null means the navigation was handled outside the NavController, as with ExternalBrowser;
    // any mode not listed opens the regular article screen.
    val destination: Direction? = when (target.presentationMode) {
        PresentationMode.Modal -> {
            ArticleModalScreenDestination
                .invoke(
                    linkUrl = contentId,
                    isBookmarked = isBookmarked,
                )
        }

        // The content id is treated as a URL and handed to whatever activity handles ACTION_VIEW;
        // if none exists, the failure is logged and ignored.
        PresentationMode.ExternalBrowser -> {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(contentId))
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                OneLogger.logger?.d("DeepLink ExternalBrowser failed: $e", "TAG")
            }
            null
        }

        PresentationMode.DetailBrowser -> {
            WebViewScreenDestination.invoke(
                linkUrl = contentId,
            )
        }

        PresentationMode.ModalBrowser -> {
            WebViewModalScreenDestination.invoke(
                linkUrl = contentId,
            )
        }

        else -> ArticleScreenDestination
            .invoke(
                linkUrl = contentId,
                isBookmarked = isBookmarked,
            )
    }

    // launchSingleTop keeps a second copy of the same destination from being stacked when it is
    // already on top.
    destination?.let { dest ->
        navController.navigate(
            dest
                .within(graph).route
        ) { launchSingleTop = true }
    }
}
