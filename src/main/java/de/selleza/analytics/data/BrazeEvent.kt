/*
 * An event is either a named custom event or a purchase; both carry a properties map that defaults
 * to empty.
 */
package de.selleza.analytics.data

sealed class BrazeEvent {
    data class Custom(
        val name: String,
        val properties: Map<String, Any> = emptyMap(),
    ) : BrazeEvent()
    data class Purchase(
        val productId : String,
        val currencyCode: String,
        val price: Double,
        val properties: Map<String, Any> = emptyMap(),
    ) : BrazeEvent()
}
