/*
 * Registers the push developer screen as a dialog destination whose content draws PushDialogScreen
 * and whose route is a fixed string.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.push.PushDialogScreen

object PushDialogScreenDestination : DeveloperSettingsDirectionDestination {
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "push_dialog_screen"
    override val route: String = baseRoute
    /**
     * Kept in one field so the style getter returns the same default dialog style on each read.
     */
    private val dialogStyle = DestinationStyle.Dialog.Default

    /**
     * The dialog style means navigating here opens a dialog rather than replacing the current
     * screen.
     */
    override val style: DestinationStyle
        get() = dialogStyle

	@Composable
	override fun DestinationScope<Unit>.Content() {
		PushDialogScreen()
	}
}
