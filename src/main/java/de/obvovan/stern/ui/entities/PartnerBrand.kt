package de.obvovan.stern.ui.entities

/**
 * Keys match as case-sensitive substrings, and a null value yields null. A value containing
 * "geolino" also contains "geo".
 */
enum class PartnerBrand(val key: String) {
    Crime("str_crime"),
    Geo("geo"),
    Geolino("geolino"),
    Capital("capital"),
    SternPlus("str_plus");

    companion object {
        // Longest keys are checked first so the most specific key wins.
        fun fromString(value: String?): PartnerBrand? =
            entries.sortedByDescending { it.key.length }
                .find { value?.contains(it.key) == true }
    }
}
