/*
 * Registers IxvaLorDialogScreen as an argument-free navigation destination that opens as a dialog
 * rather than a full screen.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.ixvaLor.IxvaLorDialogScreen

object IxvaLorDialogScreenDestination : DeveloperSettingsDirectionDestination {
    /**
     * Calling the object returns itself, since the fixed route needs no arguments.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "ad_alliance_dialog_screen"

    /**
     * The route matches the base route because nothing is appended for arguments.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        IxvaLorDialogScreen()
    }

    override val style: DestinationStyle = DestinationStyle.Dialog.Default
}
