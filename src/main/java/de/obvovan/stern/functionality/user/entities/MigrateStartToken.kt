/*
 * Wraps a single transaction id as an immutable value.
 */
package de.obvovan.stern.functionality.user.entities

data class MigrateStartToken(
    val transactionId: String
)
