/*
 * Holds a headline, icon name and link, any of which may be null.
 */
package de.obvovan.stern.functionality.teaser.domain

data class SocialMediaItems(
    val headline: String?,
    val iconName: String?,
    val link: String?
)
