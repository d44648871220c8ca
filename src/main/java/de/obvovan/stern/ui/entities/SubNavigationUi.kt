/*
 * A typed sub-navigation bar; links default to empty but may be null.
 */
package de.obvovan.stern.ui.entities

data class SubNavigationUi(
    val type: String?,
    val links: List<SubNavigationLinksUi>? = emptyList()
)
