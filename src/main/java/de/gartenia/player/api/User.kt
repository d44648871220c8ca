/*
 * Serializable user record: userId is required, while consent and userType default to null when
 * absent.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val userId: String,
    val consent: String? = null,
    val userType: UserType? = null,
)
