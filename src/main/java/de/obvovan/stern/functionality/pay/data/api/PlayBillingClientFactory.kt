/*
 * Builds a new Play Billing client on every invocation, bound to the data source's context. The
 * client sends purchase updates to a handler for that same data source and accepts pending
 * one-time purchases.
 */
package de.obvovan.stern.functionality.pay.data.api

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams

class PlayBillingClientFactory(
    private val dataSource: PlayBillingDataSourceImpl
) : (() -> BillingClient) {
    override fun invoke(): BillingClient {
        val dataSource = this.dataSource

        return BillingClient.newBuilder(dataSource.context)
            .setListener(PurchasesUpdatedHandler(dataSource))
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()
    }
}
