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
                is Destination.Content -> when (destination.type) {
                    DestinationType.Details -> ArticleScreenDestination(linkUrl = url)

                    // This build's DestinationType has no Dialog; the dialog article is the else
                    // branch.
                    DestinationType.Modal -> ArticleModalScreenDestination(linkUrl = url)

                    else -> ArticleDialogScreenDestination(linkUrl = url)
                }

                is Destination.Browser -> {
                    // Browser config exists only for navigation destinations; every web-view type
                    // forwards the same showControls flag.
                    val config = destination

                    when (destination.type) {
                        DestinationType.Details -> WebViewScreenDestination(
                            linkUrl = url,
                            showControlOptions = config.showControls
                        )

                        DestinationType.Modal -> WebViewModalScreenDestination(
                            linkUrl = url,
                            showControlOptions = config.showControls
                        )

                        else -> WebViewDialogScreenDestination(
                            linkUrl = url,
                            showControlOptions = config.showControls
                        )
                    }
                }

                Destination.NewsletterContent -> return
            }

            // within(navGraph) resolves the direction against the given graph, so the route must
            // be declared in that graph.
            navController.navigate(direction.within(navGraph).route)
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
