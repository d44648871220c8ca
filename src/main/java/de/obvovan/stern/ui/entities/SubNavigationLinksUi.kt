/*
 * One sub-navigation entry: a required label, with view type and link optional.
 */
package de.obvovan.stern.ui.entities

data class SubNavigationLinksUi(
    val viewType: String? = null,
    val label: String,
    val link: String? = null
)
