/*
 * Wraps the gallery model as the single parcelable navigation argument for the lightbox.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageLightBoxNavargs(
    val data: FullScreenImageGalleryModel
) : Parcelable
