package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.pay.abstractions.PayRepository
import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.Product
import java.util.UUID
import javax.inject.Inject

/**
 * Use case for launching the purchase flow with the given product ID and base plan ID.
 *
 * Use the [invoke] function to start the purchase flow.
 */
class LaunchPurchaseFlowUseCase @Inject constructor(
    private val payRepository: PayRepository
) {
    /**
     * Note that using [onPurchaseComplete] requires [de.obvovan.stern.functionality.user.data.ProcessPurchaseUseCase] to consume it in
     * the ui layer, if the user can contain an active google play purchase.
     */
    suspend operator fun invoke(
        productId: String,
        basePlanId: String,
        onBeginCheckout: () -> Unit,
        onPurchaseComplete: (purchase: AppPurchase, product: Product) -> Unit
    ) {
        // Every call gets a new random UUID as its application user name, so two launches for the same
        // product and base plan never share one. Both callbacks are passed through unchanged.
        payRepository.launchPurchase(productId, basePlanId,
            applicationUserName = UUID.randomUUID().toString(),
            onBeginCheckout,
            onPurchaseComplete
        )
    }
}
