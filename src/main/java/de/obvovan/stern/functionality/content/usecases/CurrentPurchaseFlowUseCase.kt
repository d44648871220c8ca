/*
 * Exposes the pay repository's current-purchase lookup as an injectable use case that is called
 * like a function.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.pay.abstractions.PayRepository
import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject

class CurrentPurchaseFlowUseCase @Inject constructor(
    private val payRepository: PayRepository
) {

    /**
     * Returns the repository's LoadingEvent as-is, so loading and error states reach callers
     * unchanged.
     */
    suspend operator fun invoke() : LoadingEvent<AppPurchase> = payRepository.getCurrentPurchase()

}
