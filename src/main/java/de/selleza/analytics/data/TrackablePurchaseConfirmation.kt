/*
 * Purchase confirmation data for tracking; every property defaults to null, or false for the
 * overlay flag, so implementers override only the fields they know.
 */
package de.selleza.analytics.data

interface TrackablePurchaseConfirmation {
    val id: String? get() = null
    val currency: String? get() = null
    val price: String? get() = null
    val name: String? get() = null
    val paymentType: String? get() = null
    val transactionId: String? get() = null
    val appReceiptId: String? get() = null
    val coupon: String? get() = null
    val isPaywallOverlay: Boolean get() = false
}
