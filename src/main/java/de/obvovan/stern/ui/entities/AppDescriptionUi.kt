/*
 * Holds a headline and its list of benefit texts for display.
 */
package de.obvovan.stern.ui.entities

data class AppDescriptionUi(
    val headline: String,
    val benefits: List<String>,
)
