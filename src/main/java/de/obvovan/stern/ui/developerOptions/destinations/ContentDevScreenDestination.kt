/*
 * Declares a navigation destination with no arguments that shows ContentDevScreen with a
 * DeveloperOptionsScreenNavigator from the destination's dependencies, and sets no style of its
 * own, unlike the dialog destinations beside it.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.content.ContentDevScreen
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

object ContentDevScreenDestination : DeveloperSettingsDirectionDestination {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "content_dev_screen"

    /**
     * With no arguments the route is the bare base route, so the direction needs no parameters
     * filled in.
     */
    override val route = baseRoute

    /**
     * invoke hands back the object itself, so callers write ContentDevScreenDestination() to get a
     * Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Needs a DeveloperOptionsScreenNavigator supplied by whoever builds the dependencies.
        ContentDevScreen(
            navigator = buildDependencies().require<DeveloperOptionsScreenNavigator>(),
        )
    }
}
