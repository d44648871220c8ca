/*
 * Carries a purchase's receipt list together with its application user name and package name.
 */
package de.obvovan.stern.functionality.pay.entities

data class AppPurchase(
    val receiptData: List<ReceiptData>,
    val applicationUserName: String,
    val packageName: String
)
