/*
 * Turns a domain image reference into its UI model by copying id, version, name, suffix and both
 * ratios unchanged.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.teaser.domain.ImageReference
import de.obvovan.stern.ui.entities.ImageReferenceUiModel

internal object ContentImageReferenceDoToUiMapper :
    BaseMapper<ImageReference, ImageReferenceUiModel> {
    /**
     * Takes no key; the image mapper that calls this places the result inside its own keyed model.
     */
    override fun map(input: ImageReference): ImageReferenceUiModel = input.run {
        ImageReferenceUiModel(
            id = id,
            version = version,
            name = name,
            suffix = suffix,
            originalRatio = originalRatio,
            preferredRatio = preferredRatio,
        )
    }
}
