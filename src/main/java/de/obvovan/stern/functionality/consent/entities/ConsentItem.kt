/*
 * Wraps exactly one ConsentVendor; equality and copy come from the data class.
 */
package de.obvovan.stern.functionality.consent.entities

data class ConsentItem(
    val vendor: ConsentVendor
)
