// Stand-in for Google Play Billing (com.android.billingclient:billing): an owned purchase and the
// results and listeners around it.
package com.android.billingclient.api

/**
 * Takes its fields directly, unlike the library's Purchase, which parses them from the purchase
 * JSON and signature and also reports purchase state and acknowledgement.
 */
class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val orderId: String?,
    val packageName: String,
    val purchaseTime: Long,
    val isAutoRenewing: Boolean,
    val signature: String,
    val accountIdentifiers: AccountIdentifiers?,
)

class AccountIdentifiers(val obfuscatedAccountId: String?)

class BillingResult(val responseCode: Int, val debugMessage: String)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class QueryProductDetailsResult(val productDetailsList: List<ProductDetails>)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
