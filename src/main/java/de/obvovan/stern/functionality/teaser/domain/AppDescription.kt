/*
 * Pairs a required headline with a list of benefit texts.
 */
package de.obvovan.stern.functionality.teaser.domain

data class AppDescription(
    val headline: String,
    val benefits: List<String>,
)
