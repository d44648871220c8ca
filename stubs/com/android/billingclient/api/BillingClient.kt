// Stand-in for Google Play Billing (com.android.billingclient:billing), as a plain billing service
// that answers unpaid: no Play Store is here, so the client talks to StandInPlayStore, which offers
// the products of its catalog file but owns nothing; a launched checkout ends unavailable, with no
// purchase, unless a test's own call says otherwise.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

abstract class BillingClient {

    abstract val isReady: Boolean

    abstract fun startConnection(listener: BillingClientStateListener)

    abstract fun endConnection()

    abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)

    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)

    abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)

    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /**
         * The params are ignored here; in the Play Billing library build() throws unless pending
         * purchases were enabled.
         */
        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this

        fun build(): BillingClient {
            val listener = requireNotNull(listener) { "Please provide a valid listener for purchases updates." }
            return StandInBillingClient(listener)
        }
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
        const val NETWORK_ERROR = 12
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

/** The client of the stand-in store: answers at once, on the calling thread. */
private class StandInBillingClient(private val purchasesUpdatedListener: PurchasesUpdatedListener) : BillingClient() {

    override var isReady: Boolean = false
        private set

    override fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
    }

    override fun endConnection() {
        isReady = false
    }

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val wanted = params.productList.map { it.productId to it.productType }.toSet()
        val found = StandInPlayStore.offered().filter { (it.productId to it.productType) in wanted }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), QueryProductDetailsResult(found))
    }

    /**
     * The params are ignored, so purchases of every product type come back, unlike the library,
     * which returns only those of the queried type.
     */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), StandInPlayStore.purchases.toList())
    }

    /**
     * No check of isReady here; the library answers SERVICE_DISCONNECTED when the client is not
     * connected.
     */
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val owned = StandInPlayStore.purchases.any { it.purchaseToken == params.purchaseToken }
        listener.onAcknowledgePurchaseResponse(
            if (owned) BillingResult(BillingResponseCode.OK, "") else BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Not owned")
        )
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = StandInPlayStore.takeNextPurchase(params, activity.packageName)
        // like the store's own sheet, the outcome reaches the listener later, on the main thread
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        if (purchase == null) {
            val result = BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available here")
            main.post { purchasesUpdatedListener.onPurchasesUpdated(result, null) }
            return result
        }
        main.post { purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), mutableListOf(purchase)) }
        return BillingResult(BillingResponseCode.OK, "")
    }
}
