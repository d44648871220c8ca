/*
 * Registers the network tracking developer screen as a dialog destination with a fixed route and
 * content that draws NetworkTrackingDialogScreen.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.networkTracking.NetworkTrackingDialogScreen

object NetworkTrackingDialogScreenDestination : DeveloperSettingsDirectionDestination {
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "network_tracking_dialog_screen"
    override val route: String = baseRoute
    /**
     * Created once, so every read of style returns this same default dialog style.
     */
    private val dialogStyle = DestinationStyle.Dialog.Default

    /**
     * Overriding the style makes the navigator show this destination as a dialog over the current
     * screen instead of a full screen.
     */
    override val style: DestinationStyle
        get() = dialogStyle

	@Composable
	override fun DestinationScope<Unit>.Content() {
		NetworkTrackingDialogScreen()
	}
}
