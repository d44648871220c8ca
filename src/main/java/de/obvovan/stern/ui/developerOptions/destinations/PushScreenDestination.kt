/*
 * Registers the push developer screen as a full-screen destination that takes no arguments.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.push.PushScreen

object PushScreenDestination : DeveloperSettingsDirectionDestination {
    /**
     * Returning this lets PushScreenDestination() be used directly as a Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "push_screen"
    /**
     * The route needs no arguments, so it is the base route unchanged.
     */
    override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		PushScreen()
	}
}
