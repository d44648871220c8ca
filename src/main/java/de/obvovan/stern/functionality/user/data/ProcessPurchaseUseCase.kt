/*
 * Runs the repository's purchase processing unless the current user already passes isPlusUser.
 * Emitted states pass through unchanged, except data, which is rebuilt to carry the purchase and
 * the optional product.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.utils.loading.ResourceResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ProcessPurchaseUseCase @Inject constructor(private val userRepository: UserRepository) {

    suspend operator fun invoke(
        purchase: AppPurchase,
        product: Product?,
        refresh: Boolean = false,
    ): Flow<ResourceResponse<PurchaseData>> {
        // Only the first user-info emission is read; an empty flow gives null, which is treated as
        // not plus and lets processing continue.
        val user = userRepository.getUserInfo().firstOrNull()
        if (user != null && user.isPlusUser()) {
            // A single-value flow is returned without calling processPurchase.
            return flowOf(ResourceResponse.NoNewData(false))
        }
        // The product is not passed to processPurchase and appears only in the mapped result.
        return userRepository.processPurchase(purchase, refresh).map {
            when (it) {
                is ResourceResponse.Data -> ResourceResponse.Data(
                    PurchaseData(purchase, product),
                    it.fromFetcher
                )

                is ResourceResponse.Loading -> it
                is ResourceResponse.Error -> it
                is ResourceResponse.NoNewData -> it
                is ResourceResponse.Initial -> it
            }
        }
    }

}
