/*
 * Holds one vendor ID string per tracked vendor, grouped for a consent configuration.
 */
package de.obvovan.stern.functionality.consent.entities

internal data class SourcePointVendors(
    // Vendor IDs.
    val firebase: String,
    val nielsen: String,
    val ixvaLor: String,
    val outBrain: String,
    val adjust: String,
)
