/*
 * Registers the remote config screen as a navigation destination with a fixed route and no
 * arguments. It keeps the interface's style and draws RemoteConfigScreen as its content.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigScreen

object RemoteConfigScreenDestination : DeveloperSettingsDirectionDestination {

    /**
     * Returns itself, so calling RemoteConfigScreenDestination() yields a navigable Direction.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "remote_config_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RemoteConfigScreen()
    }
}
