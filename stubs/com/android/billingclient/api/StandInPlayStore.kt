// Stand-in for Google Play Billing (com.android.billingclient:billing): the store behind the
// stand-in client. It owns no purchase and completes no checkout; only a test's own calls add
// products, owned purchases or let the next checkout go through.
package com.android.billingclient.api

object StandInPlayStore {
    internal val products = mutableListOf<ProductDetails>()
    internal val purchases = mutableListOf<Purchase>()
    private var completeNextCheckout = false

    /** Offers these products to queries (a test's call). */
    fun addProducts(vararg details: ProductDetails) {
        products += details
    }

    /** Makes these purchases owned (a test's call). */
    fun addPurchases(vararg owned: Purchase) {
        purchases += owned
    }

    /** Lets the next checkout complete as a purchase (a test's call). */
    fun completeNextCheckout() {
        completeNextCheckout = true
    }

    fun reset() {
        products.clear()
        purchases.clear()
        completeNextCheckout = false
    }

    internal fun takeNextPurchase(params: BillingFlowParams, packageName: String): Purchase? {
        if (!completeNextCheckout) return null
        completeNextCheckout = false
        val details = params.productDetailsParamsList.first().productDetails
        return Purchase(
            products = listOf(details.productId),
            purchaseToken = "token-${details.productId}-${System.nanoTime()}",
            orderId = "order-${System.nanoTime()}",
            packageName = packageName,
            purchaseTime = System.currentTimeMillis(),
            isAutoRenewing = details.productType == BillingClient.ProductType.SUBS,
            signature = "",
            accountIdentifiers = params.obfuscatedAccountId?.let { AccountIdentifiers(it) },
        ).also { purchases += it }
    }
}
