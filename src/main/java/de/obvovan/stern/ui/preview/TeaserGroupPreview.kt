/*
 * Immutable snapshot of one teaser group's display data, holding its layout type, its headline and
 * link fields, and the content items it renders.
 */
package de.obvovan.stern.ui.preview

import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.entities.SubNavigationUi

/**
 * Every field except isPaidContent, teaserGroup and items is nullable, so a preview can leave out
 * any header detail.
 */
data class TeaserGroupPreview(
    val type: String?,
    val headline: String?,
    val linkUrl: String?,
    val isPaidContent: Boolean,
    val teaserGroup: TeaserBlockType,
    val items: List<ContentDataUiModel>,
    val subNavigation: SubNavigationUi?,
    val brandIdentifier: PartnerBrand?,
    val description: String?,
    val className: String?
)
