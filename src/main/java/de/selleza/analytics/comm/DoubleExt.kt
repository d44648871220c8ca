/*
 * Maps a null Double to 0.0, the price-not-set marker.
 */
package de.selleza.analytics.comm

internal const val PRICE_NOT_SET = 0.0
internal fun Double?.valueOrNotSet(): Double = this ?: PRICE_NOT_SET
