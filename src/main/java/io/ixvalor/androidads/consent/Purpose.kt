package io.ixvalor.androidads.consent

/**
 * The purposes of the IAB TCF v2. The declaration order is the purpose id: the first constant is
 * purpose 1, read from position 0 of IABTCF_PurposeConsents.
 */
enum class Purpose {
    STORE_AND_ACCESS_INFORMATION_ON_A_DEVICE,
    BASIC_ADS,
    CREATE_A_PERSONALISED_ADS_PROFILE,
    SELECT_PERSONALISED_ADS,
    CREATE_A_PERSONALISED_CONTENT_PROFILE,
    SELECT_PERSONALISED_CONTENT,
    MEASURE_AD_PERFORMANCE,
    MEASURE_CONTENT_PERFORMANCE,
    APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS,
    DEVELOP_AND_IMPROVE_PRODUCTS
}
