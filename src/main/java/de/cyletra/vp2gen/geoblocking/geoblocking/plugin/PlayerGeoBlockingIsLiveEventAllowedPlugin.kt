/*
 * Checks, just before an ad or content starts, whether the current live event may be played, and
 * signals a geo block if the service refuses. register schedules the plugin on the shared plugin
 * scheduler, and onExecute later runs the check. The check reads connectivity, then the video
 * config, then asks the geo-blocking API. A refusal invokes the injected error callback and fires
 * a GeoBlocked event. Network failures only leave logs and breadcrumbs, so they never count as a
 * block.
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

class PlayerGeoBlockingIsLiveEventAllowedPlugin :
  Plugin(),
  PlayerCoreContextAwareKoinComponent {

  private val pluginEventManager: PluginEventManager by inject()
  private val errorReportingProvider: PlayerErrorReportingProvider by inject()
  private val geoBlockingApi: PlayerGeoBlockingApi by inject()
  private val videoConfigProvider: PlayerVideoConfigProvider by inject()
  /**
   * Koin resolves this injected lambda by its function type.
   */
  private val geoBlockedErrorCallback: (Int?) -> Unit by inject()
  private val connectivityStateProvider: PlayerConnectivityStateProvider by inject()

  override val name: String
    get() = "IsGeoBlockedLiveEventPlugin"

  override suspend fun onExecute(
    event: PlayerEvent,
    reasons: List<Any>
  ) {
    try {
      // Only the first emitted value is taken, so a flow that completes empty yields null and goes
      // to the reporting branch below.
      val isConnected = connectivityStateProvider.isConnected.firstOrNull()
      isConnected.let {
        if (it != null) {
          if (!it) {
            errorReportingProvider.leaveBreadcrumb("Don't request concurrent stream check because device is offline")
            return
          }
        } else {
          // Unknown connectivity is reported, but the check still runs
          errorReportingProvider.report(IllegalStateException("isConnected is null in PlayerGeoBlockingIsLiveEventAllowedPlugin."))
        }
      }
      // With no video config the check ends here and nothing is reported.
      val videoConfig = videoConfigProvider.getVideoConfig() ?: return

      if (videoConfig.isLiveEvent) {
        val isAllowed = geoBlockingApi.isLiveEventAllowed(videoConfig.meta.id)
        if (!isAllowed) {
          // The callback gets null here, not a numeric code.
          geoBlockedErrorCallback.invoke(null)
          pluginEventManager.fireEvent(GeoBlocked(videoConfig.meta.id))
        }
      }
    } catch (u: UnknownHostException) {
      Timber.e(u)
      errorReportingProvider.leaveBreadcrumb(
        "Skipped geo block check due to bad Internet(UnknownHostException)"
      )
    } catch (s: SocketTimeoutException) {
      Timber.e(s)
      errorReportingProvider.leaveBreadcrumb(
        "Skipped geo block check due to bad Internet(SocketTimeoutException)"
      )
    } catch (c: CancellationException) {
      // Rethrown so that coroutine cancellation is not swallowed by the general Exception catch
      // below.
      throw c
    } catch (t: Exception) {
      errorReportingProvider.report(t)
    }
  }

  fun register(videoConfig: VideoConfig?) {
    // A null config gives null, which is not true, so it is still scheduled; only audio configs
    // are skipped.
    if (videoConfig?.isAudio() == true) return

    PlayerApi.plugin.schedule(this, setOf(BeforeAdStart::class, BeforeContentStart::class))
  }
}
