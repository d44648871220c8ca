/*
 * Groups a nullable type string with a list of sub-navigation links.
 */
package de.obvovan.stern.functionality.teaser.domain

data class SubNavigation(
    val type: String?,
    val links: List<SubNavigationLinks> ?= emptyList()
)
