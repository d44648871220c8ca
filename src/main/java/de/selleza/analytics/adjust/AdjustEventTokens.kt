/*
 * Holds the Adjust event tokens for purchase and paywall-click events.
 */
package de.selleza.analytics.adjust

data class AdjustEventTokens(val purchase: String, val paywallClicked: String)
