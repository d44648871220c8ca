/*
 * Shows one teaser image through the shared image element and passes along the image's HTML
 * description and credits. It draws nothing when the image has no reference.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.image.ImageElement
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio

/**
 * Taps on the image go to onZoomClick. The aspect ratio defaults to 4:3, and a null ratio is
 * handed to ImageElement as it is.
 */
@Composable
fun TeaserImage(
    image: ContentDataUiModel.Image,
    onZoomClick: () -> Unit,
    windowType: WindowType,
    onExternalUrlClicked: (url: String, siteUrl: String?) -> Unit,
    modifier: Modifier = Modifier,
    applyCorners: Boolean = true,
    contentPaddingValues: PaddingValues = PaddingValues(0.dp),
    aspectRatio: ImageAspectRatio.AspectRatio? = ImageAspectRatio.AspectRatio.Ratio4X3
) {
    // Nothing is shown when the image has no reference
    image.imageReference?.let {

        // The image is wrapped in a one-item list with index 0, so the gallery-capable element
        // shows only this image.
        ImageElement(
            images = listOf(image),
            initialIndex = 0,
            windowType = windowType,
            onExternalUrlClicked = onExternalUrlClicked,
            padding = contentPaddingValues,
            htmlCredits = image.descriptionHtml,
            credits = image.credits,
            aspectRatio = aspectRatio,
            onClick = onZoomClick,
            modifier = modifier,
        )
    }
}
