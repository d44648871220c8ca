/*
 * Registers ConsentDialogScreen as an argument-free navigation destination that opens as a dialog
 * rather than a full screen.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.consent.ConsentDialogScreen

object ConsentDialogScreenDestination : DeveloperSettingsDirectionDestination {
    /**
     * Calling the object returns itself, since the fixed route needs no arguments.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "consent_dialog_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ConsentDialogScreen()
    }

    /**
     * The dialog style makes the host show the content in a dialog.
     */
    override val style: DestinationStyle = DestinationStyle.Dialog.Default
}
