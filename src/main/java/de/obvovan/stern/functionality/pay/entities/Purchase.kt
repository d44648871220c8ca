/*
 * Holds a purchase's receipt data together with its applicationUserName and packageName.
 */
package de.obvovan.stern.functionality.pay.entities

data class Purchase(
    val receiptData: List<ReceiptData>,
    val applicationUserName: String,
    val packageName: String,
)
