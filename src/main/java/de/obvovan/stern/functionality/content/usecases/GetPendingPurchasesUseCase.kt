/*
 * Turns the current purchase into purchase data: when the pay repository reports one, its product
 * is looked up and both go to ProcessPurchaseUseCase, whose flow is returned. A failed or empty
 * product lookup gives a null product instead of stopping the processing.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.pay.abstractions.PayRepository
import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase
import de.obvovan.stern.functionality.user.data.PurchaseData
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import javax.inject.Inject

class GetPendingPurchasesUseCase @Inject constructor(
    private val payRepository: PayRepository,
    private val processPurchaseUseCase: ProcessPurchaseUseCase,
) {

    suspend operator fun invoke(): Flow<ResourceResponse<PurchaseData>> {
        val currentPurchaseEvent = payRepository.getCurrentPurchase()
        // Any event other than Success ends here with a one-item flow of NoNewData(false).
        if (currentPurchaseEvent !is LoadingEvent.Success) {
            return flowOf(ResourceResponse.NoNewData(false))
        }
        val currentPurchase = currentPurchaseEvent.data
        val product = fetchProductData(currentPurchase)
        return processPurchaseUseCase(currentPurchase, product)
    }

    private suspend fun fetchProductData(purchase: AppPurchase): Product? {
        // Only the first receipt entry counts; with no entries the repository is never asked.
        val productId = purchase.receiptData.firstOrNull()?.productId ?: return null

        val event = payRepository.getProductData(listOf(productId))
        if (event is LoadingEvent.Success) {
            return event.data.firstOrNull()
        } else {
            return null
        }
    }
}
