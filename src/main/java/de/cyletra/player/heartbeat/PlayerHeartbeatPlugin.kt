package de.cyletra.player.heartbeat

import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.heartbeat.extension.stripHostnameAndParams
import de.cyletra.player.heartbeat.extension.toUrlQueryStringParameters
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.inject

/**
 * Sends one heartbeat request to the heartbeat endpoint each time it runs. The heartbeat number
 * counts the runs, starting at 1; the strategy turns it and the current video into the query.
 */
class PlayerHeartbeatPlugin(
    private val httpClient: OkHttpClient,
    private val playerConfig: PlayerConfig,
    private val userStatus: PlayerUserStatus?,
    private val deviceType: PlayerHeartbeatDeviceType,
    private val strategy: PlayerHeartbeatStrategy,
) : Plugin() {
    private val videoConfigProvider by inject<PlayerVideoConfigProvider>()
    private val endpoint = PlayerHeartbeatEndpointUseCase()
    private var heartbeatNumber = 0

    override val name: String = "PlayerHeartbeatPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        val videoConfig = videoConfigProvider.getVideoConfig() ?: return
        val url = endpoint() ?: return
        heartbeatNumber++
        val params = strategy.createMap(
            heartbeatNumber.toString(), videoConfig, videoConfigProvider.getCurrentSource()?.stripHostnameAndParams(),
            playerConfig, deviceType, userStatus,
        )
        sendGet(httpClient, url, params)
    }
}

/** Sends a GET to [url] with [params] as its query; the response body is not read. */
internal suspend fun sendGet(httpClient: OkHttpClient, url: String, params: Map<String, String?>) =
    withContext(Dispatchers.IO) {
        val request = Request.Builder().url("$url?${params.toUrlQueryStringParameters()}").get().build()
        httpClient.newCall(request).execute().close()
    }
