/*
 * Declares a destination with no arguments that shows CrashlyticsDialogScreen in a dialog, and
 * unlike the content destinations it reads nothing from the dependency container.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.crashlytics.CrashlyticsDialogScreen

object CrashlyticsDialogScreenDestination : DeveloperSettingsDirectionDestination {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "crashlytics_dialog_screen"

    override val route = baseRoute

    /**
     * Dialog.Default makes this route open as a dialog on top of the current screen instead of
     * replacing it.
     */
    override val style: DestinationStyle = DestinationStyle.Dialog.Default

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CrashlyticsDialogScreen()
    }
}
