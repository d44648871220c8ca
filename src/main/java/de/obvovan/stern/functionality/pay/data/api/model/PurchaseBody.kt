/*
 * Converts purchases in both directions between the app's Purchase and the PurchaseEntity JSON
 * model. Each receipt item is copied field by field. The user name and package name pass through
 * unchanged.
 */
package de.obvovan.stern.functionality.pay.data.api.model

import de.obvovan.stern.functionality.pay.entities.Purchase
import de.obvovan.stern.functionality.pay.entities.ReceiptData

fun PurchaseEntity.toAppPurchase() = Purchase(
    receiptData.map {
        // isSubscription is always set to true here, not copied from the source item.
        ReceiptData(
            productId = it.productId,
            isSubscription = true,
            purchaseToken = it.purchaseToken,
            orderId = it.orderId
        )
    },
    applicationUserName,
    packageName
)

fun Purchase.toAppPurchase() = PurchaseEntity(
    receiptData.map {
        // subscription is always written as true, whatever the app-side item holds.
        ReceiptDataEntity(
            productId = it.productId,
            subscription = true,
            purchaseToken = it.purchaseToken,
            orderId = it.orderId
        )
    },
    applicationUserName,
    packageName
)
