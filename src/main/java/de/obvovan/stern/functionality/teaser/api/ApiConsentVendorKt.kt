package de.obvovan.stern.functionality.teaser.api

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor

/**
 * ApiConsentVendor carries no purposes, so purposeGrants is always empty.
 */
internal fun ApiConsentVendor.toConsentItem() = ConsentItem(
    ConsentVendor(
        vendorId = vendorId,
        vendorName = vendorName,
        purposeGrants = listOf(),
    ),
)
