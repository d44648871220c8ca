/*
 * Holds the Braze event names that the command factory reads from the platform config.
 */
package de.selleza.analytics.braze

data class BrazeEventNames(
    val pageImpression: String,
    val beginCheckout: String,
    val purchase: String
)
