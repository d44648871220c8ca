/*
 * Declares a destination with no arguments that shows CrashlyticsScreen, with no style override
 * and without reading any dependencies.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.crashlytics.CrashlyticsScreen

object CrashlyticsScreenDestination : DeveloperSettingsDirectionDestination {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "crashlytics_screen"

    override val route = baseRoute

    /**
     * Returning the object itself as a Direction lets callers navigate with
     * CrashlyticsScreenDestination().
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CrashlyticsScreen()
    }
}
