/*
 * Holds one lightbox gallery image's text and image-reference fields, with a secondary constructor
 * that flattens an optional ImageReferenceUiModel into the flat properties.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.ImageReferenceUiModel

data class LightBoxImage(
    val key: String,
    val headline: String?,
    val descriptionHtml: String,
    val ratio: ImageAspectRatio.AspectRatio?,
    val credits: String?,
    val id: String?,
    val version: Int,
    val name: String,
    val suffix: String,
) {
    /**
     * A null imageReference gives a null ratio and id, a version of 0, and empty name and suffix;
     * the ratio is taken from lightBoxAspectRatio.
     */
    constructor(
        key: String,
        headline: String?,
        descriptionHtml: String,
        imageReference: ImageReferenceUiModel?,
        credits: String?,
    ) : this(
        key,
        headline,
        descriptionHtml,
        imageReference?.lightBoxAspectRatio,
        credits,
        imageReference?.id,
        imageReference?.version ?: 0,
        imageReference?.name ?: "",
        imageReference?.suffix ?: "",
    )
}
