/*
 * Holds one teaser's display fields for the widget; the image, brand and link may be absent.
 */
package de.obvovan.stern.ui.appwidget.model

data class ContentUIModel(
    val headline: String,
    val kicker: String,
    val imageRef: ImageReferenceUIModel?,
    val paidCategory: Boolean,
    val isLive: Boolean,
    val brandIdentifier: String?,
    val linkUrl: String?,
)
