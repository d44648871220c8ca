/*
 * Starts a purchase through the purchase use case and, if the returned Result holds a failure,
 * posts a generic purchase error message.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.ui.common.R

internal suspend fun HomeViewModel.launchPurchaseFlow(
    productId: String,
    planId: String,
    offerId: String,
    price: Double,
    originalPrice: Double?,
    planType: String,
) {
    val result = purchaseUseCase.launchPurchaseFlow(
        productId = productId,
        planId = planId,
        offerId = offerId,
        price = price,
        originalPrice = originalPrice,
        planType = planType,
        analyticsTracker = analyticsTracker,
        true
    )

    // Only whether an exception exists matters here. Its details are not shown, and a success
    // needs no further action.
    if (result.exceptionOrNull() != null) {
        appMessageHandler.postMessage(MessageInfo(message = R.string.purchase_error))
    }
}
