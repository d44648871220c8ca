package de.obvovan.stern.functionality.pay.entities

/**
 * Lists the billing period units; convertPeriod returns only Year, Month or Day, never Week.
 */
enum class PeriodUnit {
    Year,
    Month,
    Week,
    Day
}
