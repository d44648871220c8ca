/*
 * Starts a paywall purchase and reports it to analytics. launchPurchaseFlow tracks the click and
 * waits for the pending-purchases flow to settle. It may stop there with a failure or an early
 * success. Otherwise it hands the product to the launch use case, whose callback tracks the
 * finished purchase.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.content.usecases.GetPendingPurchasesUseCase
import de.obvovan.stern.functionality.content.usecases.LaunchPurchaseFlowUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.utils.loading.ResourceResponse
import de.selleza.analytics.AnalyticsTracker
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.PurchaseTrackingParams
import de.selleza.analytics.data.PurchaseType

import javax.inject.Inject

import kotlinx.coroutines.flow.firstOrNull

class PurchaseUseCase @Inject constructor(
    private val getPendingPurchasesUseCase: GetPendingPurchasesUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val launchPurchaseFlowUseCase: LaunchPurchaseFlowUseCase,
) {

    @Suppress("LongParameterList")
    suspend fun launchPurchaseFlow(
        productId: String,
        basePlanId: String,
        itemName: String,
        itemPrice: Double,
        introPrice: Double?,
        currency: String,
        analyticsTracker: AnalyticsTracker?,
        isPaywallOverlay: Boolean = false,
    ): Result<Unit> {
        // The click is tracked before any check, so it is counted even when the method later fails
        // or returns early; a null tracker skips all tracking.
        analyticsTracker?.trackPaywallClicked(
            PaywallClickedParams(
                id = productId,
                isPaywallOverlay = isPaywallOverlay,
                name = itemName,
                price = itemPrice,
                currency = currency,
                introPrice = introPrice,
            ),
        )

        // check if there are pending purchases
        val purchaseDataResponse = getPendingPurchasesUseCase().firstOrNull {
            // Skips Initial and Loading emissions and takes the first settled one; if the flow
            // ends without one, the result is null and falls through to the Plus check.
            it !is ResourceResponse.Initial && it !is ResourceResponse.Loading
        }
        if (purchaseDataResponse is ResourceResponse.Error) {
            return Result.failure(
                IllegalStateException("purchase failed ${purchaseDataResponse.errorMessageOrNull()}"),
            )
        } else {
            // Only NoNewData forces a purchase for a Plus user: a Plus user with any other settled
            // response, or null, gets success without a launch, while a non-Plus or unknown user
            // always goes on.
            if (purchaseDataResponse !is ResourceResponse.NoNewData && getUserInfoUseCase().firstOrNull()?.isPlusUser() == true) {
                return Result.success(Unit)
            }
        }

        // The callback tracks only the first receipt entry, taking price and currency from the
        // product; with no receipts nothing is tracked.
        launchPurchaseFlowUseCase(
            productId,
            basePlanId,
            // The intro price goes in as the coupon value.
            BeginCheckoutTrackingAction(
                analyticsTracker,
                productId,
                itemName,
                currency,
                itemPrice,
                introPrice,
            ),
        ) { appPurchase, product ->
            appPurchase.receiptData.firstOrNull()?.let { receiptData ->
                analyticsTracker?.trackPurchase(
                    PurchaseTrackingParams(
                        type = PurchaseType.IN_APP_PURCHASE,
                        productId = receiptData.productId,
                        orderId = receiptData.orderId,
                        purchaseTime = receiptData.purchaseTime,
                        isPaywallOverlay = isPaywallOverlay,
                        currency = product.currencyCode,
                        productName = product.productName,
                        price = product.price,
                        introPrice = product.introductory?.price,
                        purchaseToken = receiptData.purchaseToken,
                        paymentType = DEFAULT_PAYMENT_TYPE,
                        signature = receiptData.signature,
                        coupon = null,
                    ),
                )
            }
        }
        // Success is returned once the launch call returns; the purchase outcome itself is seen
        // only through the callback's tracking.
        return Result.success(Unit)
    }

    companion object {
        /**
         * Sent as paymentType on every tracked purchase.
         */
        @Deprecated("We currently only support Google Play")
        const val DEFAULT_PAYMENT_TYPE = "Play Store"
    }
}
