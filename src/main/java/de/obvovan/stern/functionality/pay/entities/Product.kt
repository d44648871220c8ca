/*
 * Holds a purchasable product: price and currency code, a billing period as unit plus count, and
 * optional introductory offer, display texts and base plans.
 */
package de.obvovan.stern.functionality.pay.entities

data class Product(
    val productId: String,
    val productName: String,
    val price: Double,
    val currencyCode: String,
    val periodUnit: PeriodUnit,
    val periodCount: Int,
    val introductory: Introductory? = null,
    val priority: Int = 0,
    val productWithIntroduction: String? = null,
    val productDescription: String? = null,
    val buttonTitleWithIntroduction: String? = null,
    val buttonTitle: String? = null,
    val basePlans: List<BasePlanEntity>? = null,
)
