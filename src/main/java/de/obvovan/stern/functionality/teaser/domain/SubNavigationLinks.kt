/*
 * Holds a required label and an optional link, which defaults to null.
 */
package de.obvovan.stern.functionality.teaser.domain

data class SubNavigationLinks(
    val label: String,
    val link: String? = null
)
