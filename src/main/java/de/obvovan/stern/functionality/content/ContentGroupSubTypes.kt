/*
 * Content group subtypes, each paired with its string name in typeName.
 */
package de.obvovan.stern.functionality.content

enum class ContentGroupSubTypes(val typeName: String) {
    Gallery("gallery"),
    InlineGallery("inline-gallery"),
    IndexGallery("index-gallery"),
    TeaserBlock("teaserblock"),
    TeaserGallery("teaser-gallery"),
    TeaserList("teaserlist")
}
