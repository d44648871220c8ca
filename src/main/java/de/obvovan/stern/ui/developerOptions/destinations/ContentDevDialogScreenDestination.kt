/*
 * Declares a navigation destination with no arguments that shows ContentDevDialogScreen in a
 * dialog, handing it the DeveloperOptionsScreenNavigator found among the destination's
 * dependencies.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.content.ContentDevDialogScreen
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

object ContentDevDialogScreenDestination : DeveloperSettingsDirectionDestination {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "content_dev_dialog_screen"

    override val route = baseRoute

    /**
     * Dialog.Default renders this destination as a dialog window rather than as a full screen.
     */
    override val style: DestinationStyle = DestinationStyle.Dialog.Default

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require looks the navigator up by its type, and fails when this content is composed if
        // nothing registered one.
        ContentDevDialogScreen(
            navigator = buildDependencies().require<DeveloperOptionsScreenNavigator>(),
        )
    }
}
