/*
 * Groups the privacy manager, account and property identifiers that ConsentModule supplies for
 * each environment.
 */
package de.obvovan.stern.functionality.consent.entities

data class SourcePointConfig(
    val privacyManagerId: String,
    val accountId: Int,
    val propertyName: String,
    val propertyId: Int
)
