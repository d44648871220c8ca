/*
 * A navigation destination with no arguments that shows the force-update screen; its route is
 * fixed and its content takes no parameters.
 */
package de.obvovan.forceUpdate.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.forceUpdate.ForceUpdateScreen

object ForceUpdateScreenDestination : DirectionDestinationSpec {

    /**
     * Returns the object itself, so callers navigate with ForceUpdateScreenDestination() like any
     * other direction.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "force_update_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ForceUpdateScreen()
    }
}
