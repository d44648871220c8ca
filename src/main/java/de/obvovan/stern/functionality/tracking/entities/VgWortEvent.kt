/*
 * Holds the single public key that a VgWortEvent carries.
 */
package de.obvovan.stern.functionality.tracking.entities

data class VgWortEvent(
    val vgWortPublicKey: String,
)
