/*
 * Wraps one String id, and ContentIds with equal strings are equal.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

data class ContentId(
    val id: String,
)
