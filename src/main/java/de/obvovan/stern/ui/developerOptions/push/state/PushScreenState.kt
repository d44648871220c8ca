package de.obvovan.stern.ui.developerOptions.push.state

/**
 * Both fields stay empty until loaded or when no value exists.
 */
data class PushScreenState(
    val fcmToken: String = "",
    val firebaseInstallId: String = ""
)
