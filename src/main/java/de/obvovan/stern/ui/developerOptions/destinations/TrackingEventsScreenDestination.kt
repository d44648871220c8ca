/*
 * Registers the tracking events screen as a navigation destination with a fixed route and no
 * arguments. It keeps the interface's style and draws TrackingEventsScreen as its content.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.eventTracking.TrackingEventsScreen

object TrackingEventsScreenDestination : DeveloperSettingsDirectionDestination {

    /**
     * Returns itself, so calling TrackingEventsScreenDestination() yields a navigable Direction.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "tracking_events_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        TrackingEventsScreen()
    }
}
