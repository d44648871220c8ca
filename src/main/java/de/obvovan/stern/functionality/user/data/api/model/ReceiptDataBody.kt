package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

/**
 * Data class representing the receipt data body for the API.
 */
@JsonClass(generateAdapter = true)
data class ReceiptDataBody(
    val productId: String,
    val subscription: Boolean,
    val purchaseToken: String
)
