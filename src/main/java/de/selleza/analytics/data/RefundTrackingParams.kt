/*
 * Refund details where every field is nullable, unlike productId, price and transactionId for
 * purchases.
 */
package de.selleza.analytics.data

data class RefundTrackingParams(
    val price: Double?,
    val introPrice: Double?,
    val currency: String?,
    val productId: String?,
    val productName: String?,
    val transactionId: String?,
)
