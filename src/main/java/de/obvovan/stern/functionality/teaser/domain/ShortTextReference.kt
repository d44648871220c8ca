/*
 * Immutable record whose id, HTML description, gallery item number and headline are all required.
 */
package de.obvovan.stern.functionality.teaser.domain

data class ShortTextReference(
    val id: String,
    val descriptionHtml: String,
    val galleryItemNumber: Int,
    val headline: String
)
