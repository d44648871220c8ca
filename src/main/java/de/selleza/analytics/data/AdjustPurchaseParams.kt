/*
 * Holds the price, currency, product and transaction identifiers of one purchase.
 */
package de.selleza.analytics.data

data class AdjustPurchaseParams(
    val price: Double,
    val currency: String,
    val productId: String,
    val transactionId: String
)
