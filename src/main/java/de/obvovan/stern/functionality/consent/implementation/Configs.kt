/*
 * Defines two consent configurations, production and beta, for the consent controller to read.
 * Both reuse one private vendor ID set and differ in account ID and property name; property and
 * site IDs are zero in each.
 */
package de.obvovan.stern.functionality.consent.implementation

import de.obvovan.stern.functionality.consent.entities.SourcePointConfig
import de.obvovan.stern.functionality.consent.entities.SourcePointVendors

/**
 * Internal to this module, so the consent controller can read these configs.
 */
internal object Configs {
    /**
     * Shared by both configs below, so a vendor ID changed here changes in both.
     */
    private val vendors = SourcePointVendors(
        firebase = "6437af0c1c7eae0663c90244",
        nielsen = "5f9be0a9a228636148510755",
        ixvaLor = "5f117326b8e05c109c2b84d1",
        outBrain = "5e7ced57b8e05c485246ccde",
        adjust = "5f9be0a9a228636a26650e74",
    )

    val productionConfig = SourcePointConfig(
        accountId = "YOUR_SOURCEPOINT_ACCOUNT_ID",
        // Property IDs.
        propertyId = 0,
        onSiteId = 0,
        propertyName = "example.newsapp",
        vendors = vendors,
    )

    val betaConfig = SourcePointConfig(
        accountId = "YOUR_SOURCEPOINT_BETA_ACCOUNT_ID",
        // Property IDs.
        propertyId = 0,
        onSiteId = 0,
        propertyName = "example.newsapp.beta",
        vendors = vendors,
    )
}
