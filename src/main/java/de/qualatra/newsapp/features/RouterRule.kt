/*
 * Holds one parsed routing rule, whose patterns list is never empty.
 */
package de.qualatra.newsapp.features

import arrow.core.NonEmptyList

data class RouterRule(
    val id: String?,
    val route: Route,
    val patterns: NonEmptyList<Regex>,
    val referrer: String?
)
