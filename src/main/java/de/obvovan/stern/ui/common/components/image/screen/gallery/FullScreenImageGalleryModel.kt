/*
 * Parcelable gallery state: the images, the page to open at (the first by default) and a domain
 * id.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class FullScreenImageGalleryModel(
    val images: List<ImageLightBoxModel>,
    val pageIndex: Int = 0,
    val domainId: String = ""
) : Parcelable
