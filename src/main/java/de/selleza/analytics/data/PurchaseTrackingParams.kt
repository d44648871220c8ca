package de.selleza.analytics.data

import java.time.Instant

data class PurchaseTrackingParams(
    override val type: PurchaseType?,
    override val productId: String,
    val orderId: String,
    val purchaseTime: Long,
    override val isPaywallOverlay: Boolean,
    override val currency: String?,
    override val productName: String,
    override val price: Double,
    override val introPrice: Double?,
    val purchaseToken: String?,
    override val paymentType: String,
    override val signature: String,
    override val coupon: String?
) : SharedPurchaseTrackingParams {

    /**
     * The order id doubles as the shared transaction id.
     */
    override val transactionId: String = orderId

    /**
     * The purchase token serves as the receipt id, so it is null when there is no token.
     */
    override val appReceiptId: String? = purchaseToken

    // ISO-8601 form of the purchase time, or null if it cannot be converted
    override val transactionDate: String? =
        runCatching { Instant.ofEpochMilli(purchaseTime).toString() }.getOrNull()

    // Not collected here, always null
    override val salesRegion: String?
        get() = null

}
