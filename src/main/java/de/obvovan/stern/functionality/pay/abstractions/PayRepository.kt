/*
 * Declares the payment operations the app needs: reading the current purchase, loading product
 * data for a list of ids, and starting a checkout that reports back through callbacks rather than
 * a return value.
 */
package de.obvovan.stern.functionality.pay.abstractions

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.utils.loading.LoadingEvent

interface PayRepository {
    suspend fun getCurrentPurchase(): LoadingEvent<AppPurchase>
    suspend fun getProductData(productId: List<String>): LoadingEvent<List<Product>>
    fun launchPurchase(
        productId: String,
        basePlanId: String,
        applicationUserName: String,
        onBeginCheckout: () -> Unit,
        onPurchaseComplete: (AppPurchase, Product) -> Unit
    )
}
