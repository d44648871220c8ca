// Stand-in for Google Play Billing (com.android.billingclient:billing): the store behind the
// stand-in client. It sells the products of its catalog, store-catalog.json beside the local
// server's data (-Dlocalserver.data, default stubs/server-data), but owns no purchase and completes
// no checkout; only a test's own calls add products, owned purchases or let the next checkout go
// through.
package com.android.billingclient.api

import com.google.gson.JsonParser
import java.io.File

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

    /** The products a test added, then the catalog's (read at each query; none without the file). */
    internal fun offered(): List<ProductDetails> {
        val file = File(System.getProperty("localserver.data", "stubs/server-data"), "store-catalog.json")
        if (!file.isFile) return products.toList()
        return products + JsonParser.parseString(file.readText()).asJsonObject.getAsJsonArray("products").map { entry ->
            val product = entry.asJsonObject
            val productId = product.get("productId").asString
            ProductDetails(
                productId,
                product.get("productType").asString,
                product.get("title").asString,
                product.getAsJsonArray("basePlans").map {
                    val plan = it.asJsonObject
                    val phase = ProductDetails.PricingPhase(
                        plan.get("billingPeriod").asString,
                        plan.get("priceAmountMicros").asLong,
                        plan.get("priceCurrencyCode").asString,
                    )
                    val planId = plan.get("id").asString
                    ProductDetails.SubscriptionOfferDetails(
                        planId, null, "offer-$productId-$planId",
                        ProductDetails.PricingPhases(listOf(phase)),
                    )
                },
            )
        }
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
