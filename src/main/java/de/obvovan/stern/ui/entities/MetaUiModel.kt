/*
 * Groups optional content metadata; every field may be null.
 */
package de.obvovan.stern.ui.entities

data class MetaUiModel(
    val contentId: String?,
    val lastModified: String?,
    val canonicalUrl: String?
)
