/*
 * Wraps a map of string keys to purpose lists, the same type VendorLibrary.setEnabled takes.
 */
package de.obvovan.stern.functionality.consent.entities

data class VendorsConsent(
    val purposeGrants: Map<String, List<String>>
)
