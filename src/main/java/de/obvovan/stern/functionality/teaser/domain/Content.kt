/*
 * Groups an optional header, content entries, optional meta, a type, subtype, image count and ad
 * labels into one value.
 */
package de.obvovan.stern.functionality.teaser.domain

data class Content(
    val header: Header?,
    val content: List<ContentData>,
    val meta: Meta?,
    val type: String,
    val subType: String?,
    val imageCount: Int?,
    val adLabels: List<String>?,
) {

    companion object {
        /**
         * Shared placeholder with no content entries, an empty type and every nullable field null.
         */
        val EMPTY = Content(
            header = null,
            content = emptyList(),
            meta = null,
            type = "",
            subType = null,
            imageCount = null,
            adLabels = null,
        )
    }

}
