package de.obvovan.stern.functionality.pay.entities

/**
 * Holds an introductory price and currency that lasts periodCount units of periodUnit; for
 * example, 3 and Month means three months.
 */
data class Introductory(
    val price: Double,
    val currencyCode: String,
    val periodUnit: PeriodUnit,
    val periodCount: Int
)
