/*
 * Applies remote configuration at startup and decides whether an app update is required. A null
 * config ends setup early, leaving the update state untouched. Otherwise URL rules are stored
 * first. Only when no update is required are tracking flags and the event blocklist applied,
 * offline data refreshed, and the observers launched, before the state becomes Ok.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.content.usecases.RefreshOfflineDataUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RefreshRemoteConfigUseCase
import de.selleza.analytics.AnalyticsTrackerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun runInitialSetup(
    viewModel: MainViewModel,
    scope: CoroutineScope,
    refreshRemoteConfigUseCase: RefreshRemoteConfigUseCase,
    refreshOfflineDataUseCase: RefreshOfflineDataUseCase
) {
    val remoteConfig = refreshRemoteConfigUseCase() ?: return
    viewModel.urlHandlingRules = remoteConfig.urlHandlingRules
    viewModel.appUpdateStateMutable.value =
        if (viewModel.shouldAppBeUpdated(remoteConfig.minAppVersion)) {
            MainViewModel.AppUpdateState.UpdateRequired
        } else {
            AnalyticsTrackerFactory.instance.apply {
                setTrackingEnabled(
                    adjustTrackingEnabled = remoteConfig.adjustTrackingEnabled,
                    brazeTrackingEnabled = remoteConfig.brazeTrackingEnabled,
                    firebaseTrackingEnabled = remoteConfig.firebaseTrackingEnabled,
                    nielsenTrackingEnabled = remoteConfig.nielsenTrackingEnabled
                )
            }
            AnalyticsTrackerFactory.instance.setEventNameBlocklist(remoteConfig.trackingBlockList)
            refreshOfflineDataUseCase()
            // Each observer runs in its own coroutine in the given scope, so launching them does
            // not delay the state assignment.
            scope.launch { viewModel.observeCookies() }
            scope.launch { viewModel.observeIsAppInForeground() }
            scope.launch { viewModel.setupFoundationPlayer() }
            MainViewModel.AppUpdateState.Ok
        }
}
