/*
 * Turns the remote config stream from GetRemoteConfigUseCase into a list of named text pairs that
 * a developer screen can show. Each RemoteConfig that is emitted becomes a new RemoteConfigData,
 * and its entries always appear in the same fixed order. Boolean and numeric fields are converted
 * with toString, while text fields are passed through as they are.
 */
package de.obvovan.stern.ui.developerOptions.remoteConfig.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigScreenStatus.RemoteConfigData
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class RemoteConfigViewModel @Inject constructor(
    getRemoteConfigUseCase: GetRemoteConfigUseCase
) : ViewModel() {
    /**
     * Stays null until the use case emits. WhileSubscribed with no arguments collects in
     * viewModelScope only while the screen subscribes and stops as soon as the last subscriber
     * leaves. The last mapped value is kept after that, so returning subscribers see it at once.
     */
    val remoteConfigStatus: StateFlow<RemoteConfigData?> = getRemoteConfigUseCase()
        .map { remoteConfig: RemoteConfig ->
            RemoteConfigData(listOf(
                Pair("minAppVersion", remoteConfig.minAppVersion),
                Pair("storeLink", remoteConfig.storeLink),
                Pair("defaultPushTopic", remoteConfig.defaultPushTopic),
                Pair("nielsenTrackingEnabled", remoteConfig.nielsenTrackingEnabled.toString()),
                Pair("firebaseTrackingEnabled", remoteConfig.firebaseTrackingEnabled.toString()),
                Pair("opulentDropCapEnabled", remoteConfig.opulentDropCapEnabled.toString()),
                Pair("outbrainEnabled", remoteConfig.outbrainEnabled.toString()),
                Pair("contentAutoRefreshInterval", remoteConfig.contentAutoRefreshInterval.toString()),
                Pair("trackingBlockList", remoteConfig.trackingBlockList),
                Pair("galleryPaidLimit", remoteConfig.galleryPaidLimit.toString()),
                Pair("authUrl", remoteConfig.authUrl),
            ))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
}
