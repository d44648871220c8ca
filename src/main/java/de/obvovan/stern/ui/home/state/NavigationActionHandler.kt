/*
 * Turns a configured Action and its event string into a navigation step. Content destinations open
 * the article detail screen, navigation destinations open a web view, system actions hand the
 * event to another app, and skip actions do nothing. The event string's role depends on the
 * branch: it is the article key, the source for a URL, or a raw URI.
 */
package de.obvovan.stern.ui.home.state

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.generateAbsoluteUrl
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator

internal fun handleNavigationAction(action: Action, event: String, navigator: PlaceholderNavigator, context: Context, domainId: String) {
    when (action) {
        is Action.NavigateAction -> {
            when (val destination = action.destination) {
                is Destination.ContentDestination -> {
                    navigator.navigateArticleDetailScreen(
                        event,
                        false,
                        false,
                        destination.type,
                    )
                }
                is Destination.NavigationDestination -> {
                    // The web view gets an absolute URL built from the event and domainId, and its
                    // controls follow the destination's browser config.
                    navigator.navigateWebViewScreen(
                        generateAbsoluteUrl(event, domainId),
                        destination.browser.browserConfig.showControls,
                        destination.type,
                    )
                }
            }
        }
        is Action.SkipAction -> { }
        is Action.SystemAction -> {
            // Starting the activity throws ActivityNotFoundException if no installed app can
            // handle the parsed URI.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(event)
            context.startActivity(intent)
        }
    }
}
