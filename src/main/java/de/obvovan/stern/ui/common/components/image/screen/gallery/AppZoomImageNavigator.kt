/*
 * Declares the moves a zoomable image screen can make: open the lightbox, go back, or open an
 * article or a web page.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

interface AppZoomImageNavigator {

    /**
     * Called with images alone, the gallery opens at its first image with an empty domain id.
     */
    fun navigateToImageLightBox(
        images: List<ImageLightBoxModel>,
        pageIndex: Int = 0,
        domainId: String = ""
    )

    fun navigateUp()

    fun navigateArticleDetailScreen(
        id: String,
        isBookmarked: Boolean,
        isDismissible: Boolean,
        type: DestinationType
    )

    fun navigateWebViewScreen(
        url: String,
        showControl: Boolean,
        type: DestinationType,
        email: String
    )
}
