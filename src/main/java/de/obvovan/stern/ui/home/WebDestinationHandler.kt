/*
 * Resolves one web destination into a navigation action and carries it out. The action comes from
 * the destination type when one is given, otherwise from the view model's URL handler. It is then
 * passed to handleNavigationAction together with the view model's domain id.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.WebDestinationType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.home.state.handleNavigationAction

class WebDestinationHandler(
    private val type: WebDestinationType? = null,
    private val viewModel: HomeViewModel,
    private val url: String,
    private val navigator: HomeScreenNavigator,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // A non-null type takes precedence; the URL is only interpreted when no type is supplied,
        // as with EventCollector.
        val actionType = if (type != null) {
            viewModel.getActionType(type)
        } else {
            viewModel.urlHandler(url = url)
        }

        // The URL is passed on in both cases, so a type-based action still gets the original
        // address.
        handleNavigationAction(
            action = actionType,
            url = url,
            navigator = navigator,
            context = context,
            domainId = viewModel.domainId,
        )
    }
}
