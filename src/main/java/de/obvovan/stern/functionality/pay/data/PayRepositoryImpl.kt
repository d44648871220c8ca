/*
 * Implements the payment repository by passing each of its three calls straight to the injected
 * Play Billing data source, without caching or changing the results. Launching a purchase returns
 * nothing here, so its outcome reaches the caller only through the callbacks handed on to the data
 * source.
 */
package de.obvovan.stern.functionality.pay.data

import de.obvovan.stern.functionality.pay.abstractions.PayRepository
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSource
import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject

class PayRepositoryImpl @Inject constructor(
    val playBillingDataSource: PlayBillingDataSource
) : PayRepository {

    /**
     * Uses the data source's suspending one-shot query rather than its Flow of purchase updates,
     * so each call yields a single snapshot.
     */
    override suspend fun getCurrentPurchase(): LoadingEvent<AppPurchase> {
        return playBillingDataSource.queryPurchases()
    }

    override suspend fun getProductData(productId: List<String>): LoadingEvent<List<Product>> {
        return playBillingDataSource.getProductData(productId)
    }

    override fun launchPurchase(
        productId: String,
        basePlanId: String,
        applicationUserName: String,
        onBeginCheckout: () -> Unit,
        onPurchaseComplete: (AppPurchase, Product) -> Unit
    ) {
        playBillingDataSource.launchPurchase(
            productId = productId,
            basePlanId = basePlanId,
            applicationUserName = applicationUserName,
            onBeginCheckout = onBeginCheckout,
            onPurchaseComplete = onPurchaseComplete
        )
    }
}
