/*
 * Lightbox images, the page it opens on, and an optional paid limit.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.ui.common.components.image.screen.gallery.LightBoxImage

data class LightBoxState(
    val images: List<LightBoxImage>,
    val startPage: Int,
    val galleryPaidLimit: Int?,
)
