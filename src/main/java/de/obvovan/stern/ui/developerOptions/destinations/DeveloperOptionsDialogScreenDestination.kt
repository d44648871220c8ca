/*
 * Declares a destination with no arguments that opens DeveloperOptionsDialogScreen as a dialog and
 * passes it the DeveloperOptionsScreenNavigator taken from the destination's dependencies.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialogScreen
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

object DeveloperOptionsDialogScreenDestination : DeveloperSettingsDirectionDestination {

    /**
     * The getter is restricted to subclasses, so other code should use route, which here is the
     * same string.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "developer_options_dialog_screen"

    override val route = baseRoute

    override val style: DestinationStyle = DestinationStyle.Dialog.Default

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The navigator is resolved by type at composition time, so the navigation host must
        // register one before this dialog is opened.
        DeveloperOptionsDialogScreen(
            navigator = buildDependencies().require<DeveloperOptionsScreenNavigator>(),
        )
    }
}
