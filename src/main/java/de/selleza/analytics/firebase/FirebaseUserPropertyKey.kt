/*
 * Enum whose toString returns the raw key used in FirebaseUser property maps.
 */
package de.selleza.analytics.firebase

internal enum class FirebaseUserPropertyKey(val rawValue: String) {
    LOGIN_STATUS("login_status"),
    REGISTRATION_STATUS("registration_status"),
    HASHED_USER_ID("hashed_user_id");

    override fun toString() = rawValue
}
