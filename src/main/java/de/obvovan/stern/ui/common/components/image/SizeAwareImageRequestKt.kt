/*
 * Maps an image reference model to a size-aware request, copying its identity fields.
 */
@file:JvmName("SizeAwareImageRequestKt")

package de.obvovan.stern.ui.common.components.image

import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.ImageReferenceUiModel

/**
 * Options are always null here; ratio stays null unless given.
 */
fun ImageReferenceUiModel.toRequest(
    ratio: ImageAspectRatio.AspectRatio? = null,
) = SizeAwareImageRequest(
    ratio = ratio,
    options = null,
    version = version,
    name = name,
    suffix = suffix,
    id = id,
)
