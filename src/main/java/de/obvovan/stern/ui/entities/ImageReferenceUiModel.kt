/*
 * Holds a parcelable image reference and derives its lightbox aspect ratio from the stored ratios.
 */
package de.obvovan.stern.ui.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only constructor properties are parcelled, so lightBoxAspectRatio is recomputed on unparcelling.
 */
@Parcelize
data class ImageReferenceUiModel(
    val id: String,
    val version: Int,
    val name: String,
    val suffix: String,
    val originalRatio: Double,
    val preferredRatio: Double?
) : Parcelable {
    // A positive preferred ratio wins over the original ratio.
    val lightBoxAspectRatio: ImageAspectRatio.AspectRatio? = ImageAspectRatio.getAspectRatioByDoubleValue(
        preferredRatio?.takeIf { it > 0 } ?: originalRatio
    )
}
