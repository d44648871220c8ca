/*
 * Holds a user id plus string-keyed properties, built from UserData by the secondary constructor.
 * Enum keys are stored as their raw strings, and property() converts an enum key the same way to
 * read a value back.
 */
package de.selleza.analytics.firebase

import de.selleza.analytics.comm.NOT_SET
import de.selleza.analytics.comm.valueOrNotSet
import de.selleza.analytics.internal.UserData

data class FirebaseUser(
    val id: String?,
    val properties: Map<String, String>
) {
    constructor(user: UserData) : this(
        id = user.hashedUserId,
        properties = mapOf(
            FirebaseUserPropertyKey.LOGIN_STATUS to user.isLoggedIn.toString(),
            FirebaseUserPropertyKey.REGISTRATION_STATUS to registrationStatus(data = user),
            FirebaseUserPropertyKey.HASHED_USER_ID to user.hashedUserId.valueOrNotSet()
        ).mapKeys {
            it.key.toString()
        },
    )

    internal fun property(key: FirebaseUserPropertyKey) = properties[key.toString()]

    companion object {
        /**
         * Only "active" or "needsRefresh" in any letter case yield "true"; any other status, for
         * example "expired", gives NOT_SET.
         */
        private fun registrationStatus(data: UserData) =
            if (data.sessionStatus.equals(other = "active", ignoreCase = true)
                || data.sessionStatus.equals(other = "needsRefresh", ignoreCase = true)
            ) {
                "true"
            } else {
                NOT_SET
            }
    }
}
