/*
 * Registers the tracking events dialog as a navigation destination. It has a fixed route, a dialog
 * style that shows it as a dialog, and TrackingEventsDialogScreen as its content.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.eventTracking.TrackingEventsDialogScreen

object TrackingEventsDialogScreenDestination : DeveloperSettingsDirectionDestination {

    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "tracking_events_dialog_screen"

    /**
     * The destination takes no arguments, so the full route is just the base route.
     */
    override val route: String = baseRoute
    private val dialogStyle = DestinationStyle.Dialog.Default
    /**
     * Dialog.Default shows this destination as a dialog rather than a full page.
     */
    override val style: DestinationStyle
        get() = dialogStyle

    @Composable
    override fun DestinationScope<Unit>.Content() {
        TrackingEventsDialogScreen()
    }
}
