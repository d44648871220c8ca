/*
 * Runs a geo-blocking check for on-demand video before ads or content start, and signals a block
 * through an injected callback and a GeoBlocked plugin event. register schedules this plugin on
 * BeforeAdStart and BeforeContentStart unless the config is audio, and onExecute performs the
 * check. onExecute stops when the device is offline or the config is missing or not VOD, then asks
 * the API about the video's meta id. Network failures only leave breadcrumbs, cancellation is
 * rethrown and other exceptions are reported.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.plugin

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.BeforeAdStart
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.GeoBlocked
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingApi
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.plugin.base.Plugin
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.inject
import timber.log.Timber

class PlayerGeoBlockingIsContentAllowedPlugin :
    Plugin(), PlayerCoreContextAwareKoinComponent {

    private val pluginEventManager: PluginEventManager by inject()
    private val geoBlockingApi: PlayerGeoBlockingApi by inject()
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val geoBlockedErrorCallback: (Int?) -> Unit by inject()
    private val errorReportingProvider: PlayerErrorReportingProvider by inject()
    private val connectivityStateProvider: PlayerConnectivityStateProvider by inject()

    override val name: String
        get() = "IsGeoBlockedVodPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        try {
            // Only the first value of the flow is read. A null result, from no value or a null
            // value, is reported as an error, but the check still goes ahead as if the device were
            // connected.
            val isConnected = connectivityStateProvider.isConnected.firstOrNull()
            if (isConnected == null) {
                errorReportingProvider.report(IllegalStateException("isConnected is null in PlayerGeoBlockingIsContentAllowedPlugin."))
            } else if (!isConnected) {
                errorReportingProvider.leaveBreadcrumb("Don't request concurrent stream check because device is offline")
                return
            }

            val videoConfig = videoConfigProvider.getVideoConfig()

            // Only VOD content is checked for geo blocking
            if (videoConfig == null || !videoConfig.isVOD()) {
                return
            }

            // A false result means the content is blocked for this id.
            val result = geoBlockingApi.isContentAllowed(videoConfig.meta.id)

            if (!result) {
                // Invoked with null, so no code is passed to the callback, and it runs before the
                // GeoBlocked event is fired.
                geoBlockedErrorCallback.invoke(null)
                pluginEventManager.fireEvent(GeoBlocked(videoConfig.meta.id))
            }

        } catch (e: UnknownHostException) {
            Timber.e(e)
            errorReportingProvider.leaveBreadcrumb("Skipped geo block check due to bad Internet(UnknownHostException)")
        } catch (e: SocketTimeoutException) {
            Timber.e(e)
            errorReportingProvider.leaveBreadcrumb("Skipped geo block check due to bad Internet(SocketTimeoutException)")
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the general Exception handler
            // below.
            throw e
        } catch (e: Exception) {
            errorReportingProvider.report(e)
        }
    }

    fun register(videoConfig: VideoConfig?) {
        // A null config counts as not audio, so the plugin is still scheduled.
        val isAudioContent = videoConfig?.isAudio() == true

        if (isAudioContent) {
            return
        }

        PlayerApi.plugin.schedule(this,
            setOf(
                BeforeAdStart::class,
                BeforeContentStart::class
            )
        )
    }
}
