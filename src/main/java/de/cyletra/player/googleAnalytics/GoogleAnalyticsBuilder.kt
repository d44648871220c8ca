/*
 * Starts the analytics plugins only when remote config allows it. build launches a coroutine in
 * the injected player scope and reads the remote config. It then either logs an error when Google
 * Analytics is disabled, or creates one GoogleAnalyticsReporting shared by the ad, player and
 * content plugins and registers all three.
 */
package de.cyletra.player.googleAnalytics

import com.google.firebase.analytics.FirebaseAnalytics

import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import kotlinx.coroutines.launch

import org.koin.core.component.inject

import timber.log.Timber

class GoogleAnalyticsBuilder(private val analytics: FirebaseAnalytics) :
    PlayerCoreContextAwareKoinComponent {
    private val scope: PlayerCoroutineScope by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()

    private suspend fun loadGoogleAnalytics() {
        val gaReporting = GoogleAnalyticsReporting(
            analytics,
            scope
        )
        GoogleAnalyticsAdPlugin.register(gaReporting)
        GoogleAnalyticsPlayerPlugin.register(gaReporting)
        GoogleAnalyticsContentPlugin.register(gaReporting, remoteConfigProvider.getRemoteConfig())
    }

    /**
     * Returns at once, and `.let { }` discards the launched Job so the result is Unit.
     * Registration happens later, after the config has loaded.
     */
    fun build(): Unit = scope.launch {
        val config = remoteConfigProvider.getRemoteConfig()
        val enableGA = config.googleAnalytics.enable
        if (!enableGA) {
            Timber.e(
                "Client wants Google Analytics to be enabled, " +
                    "but it is disabled via RemoteConfig!"
            )
        } else {
            loadGoogleAnalytics()
        }
    }.let { }
}
