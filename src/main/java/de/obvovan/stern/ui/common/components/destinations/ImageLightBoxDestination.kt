/*
 * Defines the navigation destination for the full-screen image light box, which carries one
 * FullScreenImageGalleryModel as the route's single "data" segment. invoke serializes the model
 * with fullScreenImageGalleryModelNavType into a Direction. Both argsFrom overloads read it back
 * with the same nav type and key. The key "data" is repeated in the route, the arguments list and
 * both readers, so these must stay in sync. Content gets a BasicNavigator from the destination's
 * dependencies and shows ImageLightBox, with dismissal wired to navigating up.
 */
package de.obvovan.stern.ui.common.components.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.common.components.image.screen.gallery.FullScreenImageGalleryModel
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBox
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxNavargs
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxTransitions
import de.obvovan.stern.ui.common.components.image.screen.gallery.LightBoxImage
import de.obvovan.stern.ui.common.components.navtype.fullScreenImageGalleryModelNavType
import de.obvovan.stern.ui.common.navigation.BasicNavigator

object ImageLightBoxDestination : CommonTypedDestination<ImageLightBoxNavargs> {

    /**
     * Resolves to "image_light_box/{data}". The placeholder name must match the argument declared
     * in arguments.
     */
    override val route = "$baseRoute/{data}"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "image_light_box"

    /**
     * The model is mandatory, so a missing value stops navigation with a RuntimeException instead
     * of producing empty args.
     */
    override fun argsFrom(bundle: Bundle?): ImageLightBoxNavargs {
        return ImageLightBoxNavargs(
            data = fullScreenImageGalleryModelNavType.safeGet(
                bundle,
                "data"
            ) ?: throw RuntimeException("'data' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): ImageLightBoxNavargs {
        return ImageLightBoxNavargs(
            data = fullScreenImageGalleryModelNavType.get(savedStateHandle, "data")
                ?: throw RuntimeException("'data' argument is mandatory, but was not present!")
        )
    }

    override operator fun invoke(navArgs: ImageLightBoxNavargs): Direction = this(
        data = navArgs.data
    )

    operator fun invoke(
        data: FullScreenImageGalleryModel,
    ): Direction {
        // The whole serialized model becomes the path segment that replaces {data} in the route.
        return Direction("$baseRoute/${fullScreenImageGalleryModelNavType.serializeValue(data)}")
    }

    override val style: DestinationStyle = ImageLightBoxTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "data",
            ) {
                // This nav type decides how the "data" segment is parsed back into a
                // FullScreenImageGalleryModel.
                type = fullScreenImageGalleryModelNavType
            },
        )

    @Composable
    override fun DestinationScope<ImageLightBoxNavargs>.Content() {
        val dependenciesContainer = buildDependencies()
        val imageNavigator: BasicNavigator = dependenciesContainer.require(false)
        // Each image gets its list position as a string id, so the third image becomes "2".
        // Paywall and link callbacks do nothing here, and freePages is null.
        ImageLightBox(
            onDismiss = imageNavigator::navigateUp,
            showPaywall = {},
            onLinkClicked = { _, _ -> },
            images = navArgs.data.images.mapIndexed { i, it -> LightBoxImage("$i", it.headline, it.descriptionHtml, it.imageReference, it.credits) },
            freePages = null,
            indexSerializable = navArgs.data.pageIndex,
        )
    }
}
