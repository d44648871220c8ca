/*
 * Serializable user category with two values, FREE and PAY, held by the optional User.userType.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class UserType {
    FREE,
    PAY,
}
