/*
 * A plugin that, on any event it runs for, builds a query through the strategy and sends it as a
 * GET through sendGet. The query is built from the configured event type, the current video config
 * and the current source stripped of host and parameters. The player config, device type and user
 * status are added to it. Nothing is sent while there is no video config or no endpoint url.
 */
package de.cyletra.player.heartbeat

import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.heartbeat.extension.stripHostnameAndParams
import de.cyletra.player.heartbeat.model.PlayerEventStrategy
import de.cyletra.player.heartbeat.model.PlayerEventType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.plugin.base.Plugin
import okhttp3.OkHttpClient
import org.koin.core.component.inject

/**
 * Reports one player event ([eventConfig]) to the heartbeat endpoint each time it runs; the
 * strategy turns the event and the current video into the query.
 */
class PlayerEventReportingPlugin(
    private val okHttp: OkHttpClient,
    private val playerConfig: PlayerConfig,
    private val eventConfig: PlayerEventType,
    private val deviceType: PlayerHeartbeatDeviceType,
    private val userStatus: PlayerUserStatus?,
    private val strategy: PlayerEventStrategy,
) : Plugin() {
    /**
     * The video config provider is resolved through Koin when first used, not at construction.
     */
    private val videoConfigProvider by inject<PlayerVideoConfigProvider>()
    private val endpoint = PlayerHeartbeatEndpointUseCase()

    /**
     * The event type is part of the name, so several instances for different events can be told
     * apart.
     */
    override val name: String = "PlayerEventReportingPlugin[$eventConfig]"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        val videoConfig = videoConfigProvider.getVideoConfig() ?: return
        // A null endpoint means there is no url to report to, so the run ends without a request.
        val url = endpoint() ?: return
        val params = strategy.createMap(
            eventConfig, videoConfig, videoConfigProvider.getCurrentSource()?.stripHostnameAndParams(),
            playerConfig, deviceType, userStatus,
        )
        sendGet(okHttp, url, params)
    }
}
