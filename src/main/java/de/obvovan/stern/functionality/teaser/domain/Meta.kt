/*
 * Carries optional page metadata and derives a paid-content flag from paidCategory.
 */
package de.obvovan.stern.functionality.teaser.domain

data class Meta(
    val contentId: String?,
    val vgWortPublicKey: String?,
    val lastModified: String?,
    val canonicalUrl: String?,
    val paidCategory: String?,
    val brandIdentifier: String?,
    val adKeywords: List<String>?,
    val adZone: String?,
    val pageTitle: String?,
    val ivwTopic: String?,
    val tracking: Tracking?,
) {
    /**
     * Computed once at construction and left out of equals; null gives false, while any
     * case-sensitive "plus", such as "xplus", gives true.
     */
    val isPaidContent = paidCategory?.contains("plus") == true
}
