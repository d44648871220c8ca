/*
 * Defines a closed set of event kinds: a basic tokened event with properties, a purchase that adds
 * price data, and a subscription that carries both store parameter sets.
 */
package de.selleza.analytics.data

sealed class AdjustEventType {
    data class Basic(val token: String, val properties: Map<String, Any> = mapOf()) : AdjustEventType()
    data class Purchase(
        val token: String,
        val properties: Map<String, Any> = mapOf(),
        val purchase: AdjustPurchaseParams
    ) : AdjustEventType()
    
    data class Subscription(val playStore: AdjustSubscriptionParam.PlayStore, val appStore: AdjustSubscriptionParam.AppStore): AdjustEventType()
}
