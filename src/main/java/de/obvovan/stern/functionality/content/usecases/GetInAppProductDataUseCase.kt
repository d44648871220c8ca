/*
 * Fetches store product data for the given product IDs by passing them directly to the pay
 * repository.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.pay.abstractions.PayRepository
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject

/**
 * Responsible for retrieving product data from the pay repository.
 * */
class GetInAppProductDataUseCase @Inject constructor(
    private val payRepository: PayRepository,
) {
    /**
     * Suspends until the repository answers, then returns its result unchanged.
     */
    suspend operator fun invoke(productId: List<String>): LoadingEvent<List<Product>> =
        payRepository.getProductData(productId)
}
