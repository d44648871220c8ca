/*
 * Turns a one-argument callback into ContentCommand dispatches, with the integer kind set at
 * construction choosing the command. Each branch casts the incoming value to its expected type,
 * and most branches take the command's data from the stored model. Kind 2 builds a kind-1 handler
 * for the same model and passes it to ifNotNullOrEmpty.
 */
package de.obvovan.stern.ui.shared

import de.obvovan.stern.ui.common.extensions.ifNotNullOrEmpty
import de.obvovan.stern.ui.entities.ContentDataUiModel

internal class ContentActionHandler(
    private val onCommand: (ContentCommand) -> Unit,
    private val model: ContentDataUiModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Nothing uses this cast's result, but a value that is not Media still throws
                // ClassCastException before any command is sent.
                value as ContentDataUiModel.Media
                onCommand(ContentCommand.PlayMediaClicked(model as ContentDataUiModel.Media))
            }
            1 -> {
                val contentId = value as String
                val teaser = model as ContentDataUiModel.Teaser
                onCommand(ContentCommand.TeaserClick(contentId, teaser.isBookmarked, teaser))
            }
            2 -> {
                val teaser = value as ContentDataUiModel.Teaser
                // Opens the teaser by its link, or by its content id when it has none
                teaser.linkUrl.ifNotNullOrEmpty(teaser.contentId, ContentActionHandler(onCommand, model, 1))
            }
            3 -> {
                value as ContentDataUiModel.Teaser
                onCommand(ContentCommand.RelatedTeaserShown(model as ContentDataUiModel.Teaser))
            }
            else -> {
                val teaser = value as ContentDataUiModel.Teaser
                val source = model as ContentDataUiModel.Teaser
                onCommand(ContentCommand.BookmarkClick(teaser.contentId, source.isBookmarked, source.paidCategory))
            }
        }
    }
}
