/*
 * Supplies eight teaser-group configurations that a Compose preview can take through a preview
 * parameter, giving one rendered preview per list entry, in list order. All entries share the same
 * block id, a StandardM block type, an empty teaser list and a null final argument. They differ
 * only in the block-header fields, so each preview isolates one header variation. The variations
 * are partner brand, missing label, link or description, the leaf flag, and the length or absence
 * of the sub-navigation.
 */
package de.obvovan.stern.ui.preview

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.entities.SubNavigationLinksUi
import de.obvovan.stern.ui.entities.SubNavigationUi

/**
 * The entries fall into five groups. The first three are identical except for the partner brand
 * (Crime, Capital, Geo). The fourth drops the header label and description. The fifth and sixth
 * have no header link and isLeaf false, and differ only in brand (Geo, then null). The seventh has
 * thirteen sub-navigation links: the first three plus five repeated Teaserbloecke/Teststar pairs,
 * which gives a long navigation row with no brand or description. The last has every optional
 * header field null, including the sub-navigation. The final argument is passed positionally and
 * is null in every entry.
 */
internal class BlockHeaderPreviewParamsProvider : CollectionPreviewParameterProvider<TeaserGroupPreview>(
    collection = listOf(
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = "Deutschland",
            headerLabelLink = "/",
            isLeaf = true,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = SubNavigationUi(
                containerType = "article-navigation",
                links = listOf(
                    SubNavigationLinksUi(
                        title = "Whitelabel",
                        href = "/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    )
                )
            ),
            partnerBrand = PartnerBrand.Crime,
            description = "Lorem ipsum dolor sit amet consectetur. Neque eros habitant porttitor mi gravida mi et. Faucibus dictum nunc id magna.",
            null
        ),
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = "Deutschland",
            headerLabelLink = "/",
            isLeaf = true,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = SubNavigationUi(
                containerType = "article-navigation",
                links = listOf(
                    SubNavigationLinksUi(
                        title = "Whitelabel",
                        href = "/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    )
                )
            ),
            partnerBrand = PartnerBrand.Capital,
            description = "Lorem ipsum dolor sit amet consectetur. Neque eros habitant porttitor mi gravida mi et. Faucibus dictum nunc id magna.",
            null
        ),
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = "Deutschland",
            headerLabelLink = "/",
            isLeaf = true,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = SubNavigationUi(
                containerType = "article-navigation",
                links = listOf(
                    SubNavigationLinksUi(
                        title = "Whitelabel",
                        href = "/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    )
                )
            ),
            partnerBrand = PartnerBrand.Geo,
            description = "Lorem ipsum dolor sit amet consectetur. Neque eros habitant porttitor mi gravida mi et. Faucibus dictum nunc id magna.",
            null
        ),
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = null,
            headerLabelLink = "/",
            isLeaf = true,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = SubNavigationUi(
                containerType = "article-navigation",
                links = listOf(
                    SubNavigationLinksUi(
                        title = "Whitelabel",
                        href = "/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    )
                )
            ),
            partnerBrand = PartnerBrand.Crime,
            description = null,
            null
        ),
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = "Deutschland",
            headerLabelLink = null,
            isLeaf = false,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = SubNavigationUi(
                containerType = "article-navigation",
                links = listOf(
                    SubNavigationLinksUi(
                        title = "Whitelabel",
                        href = "/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    )
                )
            ),
            partnerBrand = PartnerBrand.Geo,
            description = "Lorem ipsum dolor sit amet consectetur. Neque eros habitant porttitor mi gravida mi et. Faucibus dictum nunc id magna.",
            null
        ),
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = "Deutschland",
            headerLabelLink = null,
            isLeaf = false,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = SubNavigationUi(
                containerType = "article-navigation",
                links = listOf(
                    SubNavigationLinksUi(
                        title = "Whitelabel",
                        href = "/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    )
                )
            ),
            partnerBrand = null,
            description = "Lorem ipsum dolor sit amet consectetur. Neque eros habitant porttitor mi gravida mi et. Faucibus dictum nunc id magna.",
            null
        ),
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = "Deutschland",
            headerLabelLink = null,
            isLeaf = false,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = SubNavigationUi(
                containerType = "article-navigation",
                links = listOf(
                    SubNavigationLinksUi(
                        title = "Whitelabel",
                        href = "/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    ),
                    SubNavigationLinksUi(
                        title = "Teaserbloecke",
                        href = "/teaserbloecke/"
                    ),
                    SubNavigationLinksUi(
                        title = "Teststar (Name)",
                        href = "/starportraets/teststar--seo-ueberschrift--20043870.html"
                    )
                )
            ),
            partnerBrand = null,
            description = null,
            null
        ),
        TeaserGroupPreview(
            blockId = "group",
            headerLabel = "Deutschland",
            headerLabelLink = null,
            isLeaf = false,
            blockType = TeaserBlockType.StandardM("standard - m", 0),
            teasers = emptyList(),
            blockHeaderSubNavigation = null,
            partnerBrand = null,
            description = null,
            null
        )
    )
)
