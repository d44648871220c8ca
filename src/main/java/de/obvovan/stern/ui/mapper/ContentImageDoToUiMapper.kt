/*
 * Converts a domain image content item into its UI model, copying fields as they are and handing a
 * present image reference to ContentImageReferenceDoToUiMapper for a nested conversion.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.ui.entities.ContentDataUiModel

internal object ContentImageDoToUiMapper : BaseKeyedMapper<ContentData.Image, ContentDataUiModel.Image> {
    /**
     * Inside run, the bare names read from input; a null imageReference stays null instead of
     * being mapped.
     */
    override fun map(key: String, input: ContentData.Image): ContentDataUiModel.Image = input.run {
        // The key nests under the given key via this image's hash. Images mapped here carry no
        // consent vendor.
        ContentDataUiModel.Image(
            key = key.createContentKey(input),
            headline = headline,
            altText = altText,
            vendor = null,
            backgroundColor = backgroundColor,
            imageReference = imageReference?.let { ContentImageReferenceDoToUiMapper.map(it) },
            credits = credits,
            descriptionHtml = descriptionHtml,
            type = type,
            linkUrl = linkUrl,
            consentItem = consentItem,
            contentId = contentId,
        )
    }

}
