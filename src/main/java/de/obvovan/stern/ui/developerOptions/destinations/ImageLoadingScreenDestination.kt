/*
 * Registers the image loading developer screen as a navigation destination that takes no arguments
 * and whose content only draws ImageLoadingScreen.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.developerOptions.imageLoading.ImageLoadingScreen

object ImageLoadingScreenDestination : DeveloperSettingsDirectionDestination {
    /**
     * Returns the object itself, so a call like ImageLoadingScreenDestination() can be passed
     * wherever a Direction is expected.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "image_loading_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ImageLoadingScreen()
    }
}
