/*
 * Holds a vendor's identifier as its only field.
 */
package de.obvovan.stern.functionality.consent.entities

data class SourcePointVendor(
    val id: String,
)
