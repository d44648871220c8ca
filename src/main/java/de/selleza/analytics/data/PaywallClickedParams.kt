/*
 * Optional product, price and currency data for a paywall click; only isPaywallOverlay is mutable.
 */
package de.selleza.analytics.data

data class PaywallClickedParams(
    val id: String? = null,
    var isPaywallOverlay: Boolean = false,
    val name: String? = null,
    val price: Double? = null,
    val introPrice: Double? = null,
    val currency: String? = null
)
