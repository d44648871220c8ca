/*
 * Holds remote config entries as key and value text pairs for display.
 */
package de.obvovan.stern.ui.developerOptions.remoteConfig.state

import kotlin.Pair

sealed interface RemoteConfigScreenStatus {
    data class RemoteConfigData(
        val data: List<Pair<String, String>>
    )
}
