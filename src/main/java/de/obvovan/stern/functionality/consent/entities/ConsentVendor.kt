/*
 * All three fields are nullable, and purposeGrants is a var, so it can be reassigned after
 * construction.
 */
package de.obvovan.stern.functionality.consent.entities

data class ConsentVendor(
    val vendorId: String?,
    val vendorName: String?,
    var purposeGrants: List<String>?
)
