/*
 * Converts a domain short text box element into its UI model under a content key derived from the
 * caller's key, copying the remaining fields unchanged.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.ui.entities.ContentDataUiModel

internal object ContentShortTextDoToUiMapper : BaseKeyedMapper<ContentData.ShortTextBoxElement, ContentDataUiModel.ShortTextBoxElement> {
    override fun map(key: String, input: ContentData.ShortTextBoxElement): ContentDataUiModel.ShortTextBoxElement = input.run {
        // Inside run, this is the input element, so createContentKey gets the same object the
        // image mapper passes explicitly as input.
        ContentDataUiModel.ShortTextBoxElement(
            key = key.createContentKey(this),
            headline = headline,
            descriptionHtml = descriptionHtml,
            galleryItemNumber = galleryItemNumber,
            type = type,
            linkUrl = linkUrl,
            consentItem = consentItem,
            contentId = contentId,
        )
    }
}
