/*
 * Product and pricing values for a begin-checkout event; currency and intro price are optional.
 */
package de.selleza.analytics.data

data class BeginCheckoutTrackingParams(
    val productId: String,
    val productName: String,
    val currencyCode: String?,
    val price: Double,
    val introPrice: Double?,
)
