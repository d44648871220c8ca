/*
 * Declares the read-only purchase details that a completed-purchase analytics event carries; every
 * value except the paywall-overlay flag may be null.
 */
package de.selleza.analytics.data

interface IPurchaseCompletedTrackingParams {
    val productId: String?
    val appReceiptId: String?
    val transactionId: String?
    val isPaywallOverlay: Boolean
    val currency: String?
    val coupon: String?
    val salesRegion: String?
    val productName: String?
    val price: Double?
    val introPrice: Double?
    val transactionDate: String?
    val signature: String?
    val paymentType: String?
}
