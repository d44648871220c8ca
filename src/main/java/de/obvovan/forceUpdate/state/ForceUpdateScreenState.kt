/*
 * Models the force-update screen as either an initial phase with no data yet, which is loading or
 * failed, or a content phase holding remote config or nothing. Each content state carries a
 * refresh flag and an optional error shown alongside what is already there.
 */
package de.obvovan.forceUpdate.state

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.utils.loading.ErrorReason

sealed interface ForceUpdateScreenState {

    sealed interface Initial : ForceUpdateScreenState {

        data object Loading : Initial

        data class Error(val reason: ErrorReason) : Initial
    }

    sealed interface Content : ForceUpdateScreenState {

        val isRefreshing: Boolean

        val error: ErrorReason?

        data class Data(
            val remoteConfig: RemoteConfig,
            override val isRefreshing: Boolean,
            override val error: ErrorReason?,
        ) : Content

        data class Empty(
            override val isRefreshing: Boolean,
            override val error: ErrorReason?,
        ) : Content
    }
}
