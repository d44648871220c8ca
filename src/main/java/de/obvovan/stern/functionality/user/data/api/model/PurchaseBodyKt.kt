/*
 * Turns an AppPurchase into the request body, mapping each receipt to a ReceiptDataBody whose
 * middle argument is always true.
 */
package de.obvovan.stern.functionality.user.data.api.model

import de.obvovan.stern.functionality.pay.entities.AppPurchase

fun AppPurchase.toAppPurchase() : PurchaseBody {
    return PurchaseBody(
        packageName = packageName,
        receiptData = receiptData.map{ receiptData ->
            ReceiptDataBody(receiptData.productId, true, receiptData.purchaseToken)
        },
        applicationUsername = applicationUserName
    )
}
