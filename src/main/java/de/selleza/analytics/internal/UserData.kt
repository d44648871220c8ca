package de.selleza.analytics.internal

/**
 * Container class for current user data
 */
data class UserData(
    val isLoggedIn: Boolean = false,
    val disableTracking: Boolean = false,
    val sessionStatus: String? = null,
    val hashedUserId: String? = null,
    val trackingStatus: String? = null,
    val categories: List<String>? = null,
)
