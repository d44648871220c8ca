/*
 * Declares the environment dialog as an argument-free destination whose route is its fixed base
 * route; its style shows EnvironmentDialogScreen as a default dialog rather than a regular screen.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.environment.EnvironmentDialogScreen

object EnvironmentDialogScreenDestination : DeveloperSettingsDirectionDestination {

    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "environment_dialog_screen"

    override val route = baseRoute

    /**
     * Dialog style makes the navigation host draw the content in a dialog window over the current
     * screen.
     */
    override val style = DestinationStyle.Dialog.Default

    @Composable
    override fun DestinationScope<Unit>.Content() {
        EnvironmentDialogScreen()
    }
}
