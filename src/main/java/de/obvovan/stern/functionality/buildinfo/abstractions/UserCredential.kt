/*
 * Pairs a name with a password in one immutable value.
 */
package de.obvovan.stern.functionality.buildinfo.abstractions

data class UserCredential(
	val name: String,
	val password: String,
)
