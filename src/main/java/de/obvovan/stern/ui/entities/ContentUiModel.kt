/*
 * Groups an optional header, a list of content items and metadata with their type strings.
 */
package de.obvovan.stern.ui.entities

data class ContentUiModel(
    val header: HeaderUiModel?,
    val content: List<ContentDataUiModel>,
    val meta: MetaUiModel,
    val type: String,
    val subType: String?,
)
