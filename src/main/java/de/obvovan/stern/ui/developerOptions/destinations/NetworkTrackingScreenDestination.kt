/*
 * Registers the network tracking developer screen as a navigation destination with a fixed route
 * and no arguments.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.networkTracking.NetworkTrackingScreen

object NetworkTrackingScreenDestination : DeveloperSettingsDirectionDestination {
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "network_tracking_screen"
    /**
     * The route has no argument placeholders, so it equals the base route.
     */
    override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		NetworkTrackingScreen()
	}
}
