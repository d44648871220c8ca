/*
 * Registers the remote config dialog as a navigation destination. Its fixed route identifies it,
 * its dialog style shows it as a dialog, and its content draws RemoteConfigDialogScreen.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigDialogScreen

object RemoteConfigDialogScreenDestination : DeveloperSettingsDirectionDestination {

    /**
     * Returns the object itself, so RemoteConfigDialogScreenDestination() can be passed wherever a
     * Direction is expected.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "remote_config_dialog_screen"

    override val route: String = baseRoute
    private val dialogStyle = DestinationStyle.Dialog.Default
    /**
     * Dialog.Default shows this destination as a dialog rather than a full page.
     */
    override val style: DestinationStyle
        get() = dialogStyle

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RemoteConfigDialogScreen()
    }
}
