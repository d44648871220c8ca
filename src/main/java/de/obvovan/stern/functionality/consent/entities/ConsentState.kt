/*
 * Holds one Boolean per named vendor plus optional purpose grants, which are null when absent.
 */
package de.obvovan.stern.functionality.consent.entities

data class ConsentState(
    val firebase: Boolean,
    val nielsen: Boolean,
    val ixvaLor: Boolean,
    val outBrain: Boolean,
    val adjust: Boolean,
    val vgWort: Boolean,
    val braze: Boolean,
    val vendorsConsent: VendorsConsent?,
)
