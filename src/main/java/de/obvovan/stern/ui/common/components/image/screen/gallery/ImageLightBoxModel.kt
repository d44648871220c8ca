/*
 * Parcelable data for one lightbox image; only the HTML description is required, while the
 * headline, image reference and credits may be null.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import android.os.Parcelable
import de.obvovan.stern.ui.entities.ImageReferenceUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageLightBoxModel(
    val headline: String?,
    val descriptionHtml: String,
    val imageReference: ImageReferenceUiModel?,
    val credits: String?
) : Parcelable
