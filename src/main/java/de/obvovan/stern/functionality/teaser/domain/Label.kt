package de.obvovan.stern.functionality.teaser.domain

/**
 * Label text of a brand logo list.
 */
data class Label(
    val text: String?,
)
