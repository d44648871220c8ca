package de.obvovan.stern.functionality.common

import kotlinx.coroutines.flow.StateFlow

/**
 * Can be used to check if the app is in the foreground or not.
 */
interface AppLifecycleProvider {
    /**
     * [StateFlow] to observe if the app is in the foreground or not.
     */
    val isAppInForeground: StateFlow<Boolean>
}
