/*
 * Adapts a store purchase record to the completed-purchase tracking contract: the order id becomes
 * the transaction id, the purchase token becomes the receipt id, and the millisecond purchase time
 * becomes an ISO-8601 date string.
 */
package de.selleza.analytics.data

import java.time.Instant

data class PurchaseCompletedTrackingParams(
    override val productId: String?,
    val orderId: String?,
    val purchaseTime: Long?,
    override val isPaywallOverlay: Boolean = false,
    override val currency: String?,
    override val productName: String?,
    override val price: Double?,
    override val introPrice: Double?,
    val purchaseToken: String?,
    override val paymentType: String?,
    override val signature: String?,
    override val coupon: String? = null
) : IPurchaseCompletedTrackingParams {
    override val transactionId = orderId
    override val appReceiptId = purchaseToken
    /**
     * Null when purchaseTime is null or outside Instant's range, since runCatching swallows the
     * exception; for example, 0 gives "1970-01-01T00:00:00Z".
     */
    override val transactionDate = kotlin.runCatching {
        purchaseTime?.let { Instant.ofEpochMilli(it).toString()}
    }.getOrNull()
    /**
     * Each read returns null.
     */
    override val salesRegion: String?
        get() = null
}
