/*
 * Builds and schedules the player's heartbeat and event-reporting plugins. Callers set
 * configuration through the chainable with-methods and then call build. build reads the player
 * config and, when a heartbeat config is set, creates one event-reporting plugin per
 * event/condition pair and a single periodic heartbeat plugin. Every plugin is registered with
 * PlayerApi.plugin.schedule to run on Tick events, and the returned list holds those same
 * instances.
 */
package de.cyletra.player.heartbeat

import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.heartbeat.extension.heartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerEventStrategy
import de.cyletra.player.heartbeat.model.PlayerEventType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatConfig
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.broker.condition.CallCountDividableBy
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.broker.condition.Percent
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.plugin.base.Plugin
import okhttp3.OkHttpClient
import org.koin.core.component.inject

class PlayerHeartBeatBuilder : PlayerCoreContextAwareKoinComponent {

    /**
     * Stays null until withHeartbeat is called; while it is null, build creates and schedules no
     * plugins at all.
     */
    private var heartbeatConfig: PlayerHeartbeatConfig? = null
    private var heartbeatStrategy: PlayerHeartbeatStrategy? = null
    /**
     * May be null even after withHeartbeat, which skips event reporting but still allows the
     * periodic heartbeat.
     */
    private var eventStrategy: PlayerEventStrategy? = null
    private val playerVideoConfigProvider by inject<PlayerVideoConfigProvider>()
    private val playerConfigProvider by inject<PlayerConfigProvider>()
    private val deviceDetection by inject<DeviceDetection>()
    /**
     * One client is handed to every plugin created by build, so withHttpClient must be called
     * before build to take effect.
     */
    private var httpClient = OkHttpClient()

    fun withHeartbeat(
        heartbeatConfig: PlayerHeartbeatConfig,
        heartbeatStrategy: PlayerHeartbeatStrategy,
        eventStrategy: PlayerEventStrategy?,
    ): PlayerHeartBeatBuilder {
        this.heartbeatConfig = heartbeatConfig
        this.heartbeatStrategy = heartbeatStrategy
        this@PlayerHeartBeatBuilder.eventStrategy = eventStrategy
        return this
    }

    fun withHttpClient(httpClient: OkHttpClient): PlayerHeartBeatBuilder {
        this.httpClient = httpClient
        return this
    }

    private suspend fun loadEventReporting(
        cfg: PlayerHeartbeatConfig,
        playerConfig: PlayerConfig,
        eventStrategy: PlayerEventStrategy,
    ): List<Plugin> {
        // Order here decides the order of the returned plugins: QUAL, then the VOD events, then
        // KIDS_START, each type added at most once.
        val eventConfigs =
            buildList<Pair<PlayerEventType, AbstractCondition>> {
                // always dispatch qual heartbeat.
                add(PlayerEventType.QUAL to CallCountDividableBy(30))

                // for vods, dispatch the END and START90 default heartbeats.
                val playlist = playerVideoConfigProvider.getPlaylist()
                // A playlist with at least one non-livestream item counts as VOD. A pure
                // livestream or empty playlist yields only QUAL, plus KIDS_START for kids
                // profiles.
                val hasVodsInPlaylist = playlist.any { !it.videoConfig.isLivestream }

                if (hasVodsInPlaylist) {
                    // Each threshold (97, 90 and 70 percent) gets its own plugin, so the three end
                    // events are reported independently of each other.
                    add(
                        PlayerEventType.END to Percent.atLeast(97),
                    )
                    add(
                        PlayerEventType.END90 to Percent.atLeast(90),
                    )
                    add(
                        PlayerEventType.END70 to Percent.atLeast(70),
                    )
                    add(
                        PlayerEventType.START90 to CallCountDividableBy(90),
                    )
                }

                // KIDS_START uses the same divisor of 30 as QUAL.
                if (cfg.isKidsProfile) {
                    add(
                        PlayerEventType.KIDS_START to CallCountDividableBy(30),
                    )
                }
            }

        // Read once and shared by every event plugin in this call.
        val deviceType = deviceDetection.heartbeatDeviceType
        return eventConfigs.map { (type, cond) ->
            val p =
                PlayerEventReportingPlugin(
                    okHttp = httpClient,
                    playerConfig = playerConfig,
                    eventConfig = type,
                    deviceType = deviceType,
                    userStatus = cfg.userStatus,
                    strategy = eventStrategy,
                )
            // The pair's own condition is appended after the Content and Playing conditions that
            // all plugins share.
            PlayerApi.plugin.schedule(
                plugin = p,
                events = setOf(Tick::class),
                conditions = listOf(Content(), Playing(), cond),
                // Removed (disabled till the next content) after its first run.
                durable = false,
            )

            p
        }
    }

    /**
     * Event-reporting plugins come before the heartbeat plugin in the result. Each call schedules
     * a new set of plugins, so calling it twice registers duplicates.
     */
    suspend fun build(): List<Plugin> {
        val playerConfig = playerConfigProvider.getPlayerConfig()
        val ret =
            mutableListOf<Plugin>().apply {
                // Copied into a local so the null check smart-casts; the property is a mutable
                // var.
                val es = eventStrategy
                if (es != null) {
                    heartbeatConfig?.let { cfg ->
                        addAll(loadEventReporting(cfg, playerConfig, es))
                    }
                }

                val strategy = heartbeatStrategy
                if (strategy != null) {
                    val hb =
                        heartbeatConfig?.let { cfg ->
                            val deviceType = deviceDetection.heartbeatDeviceType
                            val p =
                                PlayerHeartbeatPlugin(
                                    httpClient = httpClient,
                                    playerConfig = playerConfig,
                                    userStatus = cfg.userStatus,
                                    deviceType = deviceType,
                                    strategy = strategy,
                                )
                            // No durable argument is passed here, unlike the event plugins, so the
                            // heartbeat uses schedule's default.
                            PlayerApi.plugin.schedule(
                                plugin = p,
                                events = setOf(Tick::class),
                                conditions =
                                    listOf(
                                        Content(),
                                        Playing(),
                                        CallCountDividableBy(30, true), // heartbeat interval.
                                    ),
                            )
                            p
                        }
                    // hb is null only when heartbeatConfig was never set, and then nothing is
                    // added.
                    if (hb != null) {
                        add(hb)
                    }
                }
            }

        return ret
    }
}
