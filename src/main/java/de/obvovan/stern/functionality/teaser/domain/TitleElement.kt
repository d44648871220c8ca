package de.obvovan.stern.functionality.teaser.domain

/**
 * Title shown above a brand logo list.
 */
data class TitleElement(
    val headline: String?,
)
