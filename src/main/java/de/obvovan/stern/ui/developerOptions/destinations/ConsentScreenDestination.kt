/*
 * Registers ConsentScreen as an argument-free, full-screen navigation destination reached by a
 * fixed route.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.consent.ConsentScreen

object ConsentScreenDestination : DeveloperSettingsDirectionDestination {
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "consent_screen"

    /**
     * The route equals the base route since no arguments are appended, so invoke() can return this
     * object as the Direction.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ConsentScreen()
    }
}
