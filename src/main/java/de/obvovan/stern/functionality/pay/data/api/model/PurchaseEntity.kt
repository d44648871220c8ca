/*
 * Describes the purchase JSON object: a receipt list, a user name and a package name.
 */
package de.obvovan.stern.functionality.pay.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseEntity(
    val receiptData: List<ReceiptDataEntity>,
    val applicationUserName: String,
    val packageName: String
)
