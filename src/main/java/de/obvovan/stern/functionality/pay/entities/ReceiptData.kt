/*
 * Holds one purchase's identifiers, token, signature, subscription flag and purchase time.
 */
package de.obvovan.stern.functionality.pay.entities

data class ReceiptData(
    val productId: String,
    val subscription: Boolean,
    val purchaseToken: String,
    val orderId: String,
    val signature: String,
    val purchaseTime: Long
)
