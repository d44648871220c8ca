// Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx):
// the suspending forms of the client's calls.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { continuation -> acknowledgePurchase(params) { continuation.resume(it) } }

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    suspendCancellableCoroutine { continuation ->
        queryPurchasesAsync(params) { result, purchases -> continuation.resume(PurchasesResult(result, purchases)) }
    }
