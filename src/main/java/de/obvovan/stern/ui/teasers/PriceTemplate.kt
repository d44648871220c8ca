/*
 * Pairs a price with an introductory price, both as strings.
 */
package de.obvovan.stern.ui.teasers

data class PriceTemplate(val price: String = "", val introPrice: String = "")
