package de.obvovan.stern.ui.developerOptions.push.state

import de.obvovan.stern.ui.developerOptions.push.NotificationPermissionNotDetermined
import de.obvovan.stern.ui.developerOptions.push.PushDisabled
import de.obvovan.stern.ui.developerOptions.push.PushPermissionState
import de.obvovan.stern.ui.developerOptions.push.PushState

/**
 * Both ids stay empty until loaded or when no value exists. The permission starts undetermined
 * and push (the default topic) disabled until the screen learns otherwise.
 */
data class PushScreenState(
    val fcmToken: String = "",
    val firebaseInstallId: String = "",
    val pushPermissionState: PushPermissionState = NotificationPermissionNotDetermined,
    val pushState: PushState = PushDisabled,
    val showPushSettings: Boolean = true,
)
