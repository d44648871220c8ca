/*
 * Common read-only view of a purchase for tracking; PurchaseTrackingParams implements it, exposing
 * orderId as transactionId and purchaseToken as appReceiptId.
 */
package de.selleza.analytics.data

interface SharedPurchaseTrackingParams {
    val type: PurchaseType?
    val productId: String
    val isPaywallOverlay: Boolean
    val currency: String?
    val productName: String
    val price: Double
    val introPrice: Double?
    val paymentType: String?
    val signature: String?
    val transactionId: String
    val appReceiptId: String?
    val transactionDate: String?
    val salesRegion: String?
    val coupon: String?
}
