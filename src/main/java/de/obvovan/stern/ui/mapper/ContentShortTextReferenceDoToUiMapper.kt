/*
 * Turns a domain ShortTextReference into the UI model by copying its four fields unchanged; the
 * object holds no state, so the single instance can be shared.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.teaser.domain.ShortTextReference
import de.obvovan.stern.ui.entities.ShortTextReferenceUiModel

object ContentShortTextReferenceDoToUiMapper : BaseMapper<ShortTextReference, ShortTextReferenceUiModel> {
    override fun map(input: ShortTextReference): ShortTextReferenceUiModel {
        // Named arguments pair each field by name, so a reorder of the constructor's parameters
        // cannot swap values.
        return ShortTextReferenceUiModel(
            id = input.id,
            descriptionHtml = input.descriptionHtml,
            galleryItemNumber = input.galleryItemNumber,
            headline = input.headline,
        )
    }
}
