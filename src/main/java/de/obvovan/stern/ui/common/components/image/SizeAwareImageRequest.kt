/*
 * Immutable value joining an image's id, version, name and suffix with an optional ratio and
 * options.
 */
package de.obvovan.stern.ui.common.components.image

import de.obvovan.stern.ui.entities.ImageAspectRatio

data class SizeAwareImageRequest(
    val ratio: ImageAspectRatio.AspectRatio?,
    val options: String?,
    val version: Int,
    val name: String,
    val suffix: String,
    val id: String,
)
