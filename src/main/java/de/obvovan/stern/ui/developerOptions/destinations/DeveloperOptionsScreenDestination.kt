/*
 * Registers the developer options screen as an argument-free navigation destination: calling the
 * object yields a Direction to navigate with, and Content renders DeveloperOptionsScreen using a
 * navigator pulled from the destination's dependencies.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsScreen
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

object DeveloperOptionsScreenDestination : DeveloperSettingsDirectionDestination {

    /**
     * Returns the object itself, so DeveloperOptionsScreenDestination() can be passed wherever a
     * Direction is expected.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "developer_options_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The navigator is resolved from the destination's dependency container
        DeveloperOptionsScreen(
            navigator = buildDependencies().require<DeveloperOptionsScreenNavigator>()
        )
    }
}
