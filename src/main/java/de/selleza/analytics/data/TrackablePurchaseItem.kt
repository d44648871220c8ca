/*
 * Purchase item data for tracking; each property defaults to null, or false, unless overridden.
 */
package de.selleza.analytics.data

interface TrackablePurchaseItem {
    val id: String? get() = null
    val name: String? get() = null
    val currency: String? get() = null
    val price: String? get() = null
    val isPaywallOverlay: Boolean get() = false
}
