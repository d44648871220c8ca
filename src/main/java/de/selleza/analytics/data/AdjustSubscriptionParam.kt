/*
 * Pairs shared purchase data with store-specific subscription fields, one subclass per store;
 * every store-specific field is nullable.
 */
package de.selleza.analytics.data

sealed class AdjustSubscriptionParam(open val purchase: AdjustPurchaseParams) {
    /**
     * Only this variant carries a signature and a purchase token.
     */
    data class PlayStore(
        override val purchase: AdjustPurchaseParams,
        val transactionDate: String?,
        val signature: String?,
        val purchaseToken: String?,
    ) : AdjustSubscriptionParam(purchase)

    data class AppStore(
        override val purchase: AdjustPurchaseParams,
        val transactionDate: String?,
        val salesRegion: String?,
    ) : AdjustSubscriptionParam(purchase)
}
