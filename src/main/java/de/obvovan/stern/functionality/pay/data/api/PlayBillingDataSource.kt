/*
 * Puts Play Billing behind suspending queries, a Flow of the current purchase and a
 * callback-driven checkout. queryPurchases gives one result per call, while getCurrentPurchase
 * gives a stream. launchPurchase returns nothing and reports only through its callbacks.
 */
package de.obvovan.stern.functionality.pay.data.api

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.flow.Flow

interface PlayBillingDataSource {
    suspend fun queryPurchases(): LoadingEvent<AppPurchase>
    fun getCurrentPurchase(): Flow<LoadingEvent<AppPurchase>>
    suspend fun getProductData(productId: List<String>): LoadingEvent<List<Product>>

    fun launchPurchase(
        productId: String,
        basePlanId: String,
        applicationUserName: String,
        onBeginCheckout: () -> Unit,
        onPurchaseComplete: (AppPurchase, Product) -> Unit
    )
}
