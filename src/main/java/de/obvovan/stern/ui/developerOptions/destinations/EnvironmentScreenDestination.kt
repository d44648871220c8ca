/*
 * Declares the environment screen as an argument-free destination with the default style, whose
 * route is its fixed base route and whose content is EnvironmentScreen.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.environment.EnvironmentScreen

object EnvironmentScreenDestination : DeveloperSettingsDirectionDestination {

    /**
     * Returns the object as a Direction, so callers navigate to it without arguments.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "environment_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        EnvironmentScreen()
    }
}
