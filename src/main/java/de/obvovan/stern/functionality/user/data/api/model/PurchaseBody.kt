/*
 * Request body for a purchase: the package name, the receipts and the application user name, all
 * required.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseBody(
    val packageName: String,
    val receiptData: List<ReceiptDataBody>,
    val applicationUsername: String,
)
