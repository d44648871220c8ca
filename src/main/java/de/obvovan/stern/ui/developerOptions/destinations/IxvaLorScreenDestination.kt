/*
 * Registers IxvaLorScreen as an argument-free navigation destination reached by a fixed route,
 * with no dialog style override.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.ixvaLor.IxvaLorScreen

object IxvaLorScreenDestination : DeveloperSettingsDirectionDestination {
    /**
     * Calling the object returns itself as the Direction, since the route needs no arguments.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "ad_alliance_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        IxvaLorScreen()
    }
}
