/*
 * Builds the heartbeat endpoint URL from the remote-config base URL and the current video's
 * livestream flag. When either is missing, it logs and breadcrumbs an error and returns null.
 * Providers are injected lazily, so each is first resolved on the first invoke.
 */
package de.cyletra.player.heartbeat

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import org.koin.core.component.inject
import timber.log.Timber

internal class PlayerHeartbeatEndpointUseCase : PlayerCoreContextAwareKoinComponent {
    private val errorProvider: Lazy<PlayerErrorReportingProvider> = inject()
    private val remoteConfigProvider: Lazy<PlayerRemoteConfigProvider> = inject()
    private val videoConfigProvider: Lazy<PlayerVideoConfigProvider> = inject()

    suspend operator fun invoke(): String? {
        val baseUrl = remoteConfigProvider.value.getRemoteConfig().heartbeat.baseUrl
        if (baseUrl == null) {
            reportError(errorProvider.value, "remoteConfig heartbeat.baseUrl is null; tracking disabled")
            return null
        }
        // Null when there is no video config or its flag is null; either case disables tracking.
        val isLivestream = videoConfigProvider.value.getVideoConfig()?.isLivestream
        if (isLivestream == null) {
            reportError(errorProvider.value, "videoConfigProvider videoConfig is null; tracking disabled")
            return null
        }
        val streamType = when (isLivestream) {
            true -> "vtl"
            else -> "vt"
        }
        return "${baseUrl.trim('/')}/$streamType/hb.do"
    }

    private companion object {
        fun reportError(provider: PlayerErrorReportingProvider, message: String) {
            // The log line includes the provider's hash code; the breadcrumb leaves it out.
            val text = "${provider::class.simpleName}::${provider.hashCode()}: $message"
            Timber.e(text)
            provider.leaveBreadcrumb("${provider::class.simpleName}: $message")
        }
    }
}
