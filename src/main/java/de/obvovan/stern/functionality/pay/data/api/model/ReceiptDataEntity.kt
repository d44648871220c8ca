/*
 * Describes one receipt item: product, subscription flag, purchase token and order id.
 */
package de.obvovan.stern.functionality.pay.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptDataEntity(
    val productId: String,
    val subscription: Boolean,
    val purchaseToken: String,
    val orderId: String
)
