/*
 * Derives a rounded discounted price and discount amount from a base price and an introductory
 * price. Callers use calculate, which keeps the discount at zero unless the price is non-negative
 * and the introductory price is positive.
 */
package de.selleza.analytics.comm

import kotlin.math.round

internal class Prices(val priceWithDiscount: Double, val discount: Double) {
    companion object {
        fun calculate(price: Double?, introPrice: Double?): Prices {

            val validPurchase = price != null
                    && introPrice != null
                    && price >= 0.0
                    && introPrice > 0.0

            // For example, price 9.99 and introPrice 4.99 give discount 5.0 and priceWithDiscount
            // 4.99. A null price gives 0.0 for both, and an introPrice above price gives a
            // negative discount.
            val discount = if (validPurchase) {
                price - introPrice
            } else {
                0.0
            }

            val priceWithDiscount = price.valueOrNotSet() - discount

            fun roundDoubleAndGet2DecimalPlaces(value: Double): Double {
                val numberMultiplier = 100.0
                // kotlin.math.round sends exact halves to the even integer.
                return round(value * numberMultiplier) / numberMultiplier
            }
            return Prices(
                priceWithDiscount = roundDoubleAndGet2DecimalPlaces(priceWithDiscount),
                discount = roundDoubleAndGet2DecimalPlaces(discount)
            )
        }
    }
}
