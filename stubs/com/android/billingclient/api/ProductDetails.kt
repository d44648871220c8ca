// Stand-in for Google Play Billing (com.android.billingclient:billing): a product the store offers,
// with its subscription offers and their pricing phases.
package com.android.billingclient.api

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val billingPeriod: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )
}
