/*
 * Widget-side copy of an image reference, which toRequest turns into an image request.
 */
package de.obvovan.stern.ui.appwidget.model

data class ImageReferenceUIModel(
    val id: String,
    val version: Int,
    val name: String,
    val suffix: String,
    val originalRatio: Double,
    val preferredRatio: Double?
)
