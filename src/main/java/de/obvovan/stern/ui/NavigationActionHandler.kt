package de.obvovan.stern.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.navigation.NavController

import com.ramcosta.composedestinations.dynamic.within
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.spec.NavGraphSpec

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.home.destinations.ArticleDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleModalScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewDialogScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewModalScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewScreenDestination

/**
 * Handles navigation actions based on the provided [Action] and constructs the appropriate
 * navigation direction. This function processes different types of actions and
 * destinations, determining how to navigate within the app or handle external navigation.
 *
 * @param action The [Action] object defining the navigation or system action.
 * @param url The URL associated with the action, used for navigation or external actions.
 * @param navController The [NavController] used for performing navigation actions.
 * @param navGraph The [NavGraphSpec] representing the navigation graph of the app.
 * @param context The [Context] needed for starting external activities, such as opening a browser.
 */
fun navigationActionHandler(
    action: Action,
    url: String,
    navController: NavController,
    navGraph: NavGraphSpec,
    context: Context,
) {
    // Exhaustive over the action kinds; each branch either navigates inside the app, opens an
    // external app, or only logs.
    when (action) {
        is Action.NavigateAction -> {
            val direction = when (val destination = action.destination) {
                is Destination.ContentDestination -> when (destination.type) {
                    DestinationType.Details -> ArticleScreenDestination(
                        url = url,
                        isOutsidePager = false,
                        defaultToOnlyHeadline = false
                    )

                    // Only the modal article starts headline-only; the details and dialog variants
                    // open the full article.
                    DestinationType.Modal -> ArticleModalScreenDestination(
                        url = url,
                        isOutsidePager = false,
                        defaultToOnlyHeadline = true
                    )

                    DestinationType.Dialog -> ArticleDialogScreenDestination(
                        url = url,
                        isOutsidePager = false,
                        defaultToOnlyHeadline = false
                    )
                }

                is Destination.NavigationDestination -> {
                    // Browser config exists only for navigation destinations; every web-view type
                    // forwards the same showControls flag.
                    val config = destination.browser.browserConfig

                    when (destination.type) {
                        DestinationType.Details -> WebViewScreenDestination(
                            url = url,
                            showControls = config.showControls
                        )

                        DestinationType.Modal -> WebViewModalScreenDestination(
                            url = url,
                            showControls = config.showControls
                        )

                        DestinationType.Dialog -> WebViewDialogScreenDestination(
                            url = url,
                            showControls = config.showControls
                        )
                    }
                }
            }

            // within(navGraph) resolves the direction against the given graph, so the route must
            // be declared in that graph.
            navController.navigate(direction.within(navGraph))
        }

        is Action.SystemAction -> {
            // The URL goes to whatever external app handles ACTION_VIEW; if none does,
            // startActivity throws ActivityNotFoundException, which is not caught here.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(i)
        }

        is Action.SkipAction -> {
            // Nothing is navigated; the log line is dropped when no logger is set.
            OneLogger.logger?.d("Skipping action for URL: $url", "Navigation")
        }
    }
}
