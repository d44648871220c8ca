package de.obvovan.stern.functionality.pay.data.api

import de.obvovan.stern.functionality.pay.entities.PeriodUnit
import java.time.Period

// Maps an ISO-8601 period to its largest non-zero unit: years, then months, else days.
internal fun convertPeriod(period: String): Pair<Int, PeriodUnit> {
    // Throws DateTimeParseException on malformed input; weeks parse as days, so "P2W" gives (14,
    // Day).
    val parsed = Period.parse(period)
    // Lower units are dropped: "P1Y6M" gives (1, Year).
    if (parsed.years > 0) {
        return parsed.years to PeriodUnit.Year
    }
    if (parsed.months > 0) {
        return parsed.months to PeriodUnit.Month
    }
    return parsed.days to PeriodUnit.Day
}
