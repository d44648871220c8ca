/*
 * Holds the user's profile and account flags, and adds a helper that checks the user's categories.
 */
package de.obvovan.stern.functionality.user.entities

data class UserInfo(
    val userName: String,
    val hasAccount: Boolean,
    val hasSubscription: Boolean,
    val loginType: LoginType,
    val disableTracking: Boolean,
    val sessionStatus: String,
    val categories: List<String>,
    val type: String,
    val hashedUserId: String,
    val trackingStatus: String?,
)

/**
 * Returns false for a null receiver or when no category equals "str_plus"; case is ignored, so
 * ["news", "STR_PLUS"] gives true.
 */
fun UserInfo?.isPlusUser(): Boolean {
    return this?.categories?.any { category ->
        category.equals(PLUS_VALUE, ignoreCase = true)
    } ?: false
}

private const val PLUS_VALUE = "str_plus"
