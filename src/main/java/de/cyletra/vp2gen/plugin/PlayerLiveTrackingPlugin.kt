/*
 * Sends live-tracking network calls for FAST channels, live events and live streams whose
 * remote-config videoview section is enabled. register builds one plugin and schedules it three
 * times on the event manager: start on a qualifying Tick, stop on PlayerStopped, and heartbeat on
 * qualifying Ticks. Each onExecute call launches a coroutine that resolves the videoview settings
 * and content id, then acts on the first matching reason. Heartbeat timing lives in lastHeartBeat
 * and pauseTime, guarded by heartbeatMutex and cleared by reset or by a stop.
 */
package de.cyletra.vp2gen.plugin

import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.Buffering
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.broker.condition.Not
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.plugin.base.ResettablePlugin
import de.cyletra.vp2gen.tracking.model.PlayerLiveTrackingNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.inject
import java.util.concurrent.CancellationException

/**
 * The [PlayerLiveTrackingPlugin] executes tracking calls for FAST channels, live events and
 * live streams whose tracking is enabled in the remote config.
 *
 * In particular, the tracking comprises:
 * 1. Call an endpoint on VideoStart.
 * 2. Call an endpoint at periodic intervals during VideoPlay.
 * 3. Call an endpoint on VideoStop.
 */
class PlayerLiveTrackingPlugin(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val coroutineScope: CoroutineScope,
) : Plugin(), PlayerCoreContextAwareKoinComponent, ResettablePlugin {
    /**
     * Passed as reasons when scheduling and checked in onExecute in the order start, stop,
     * heartbeat, so a list holding several reasons only acts on the first that matches.
     */
    enum class Reasons {
        LIVE_START,
        LIVE_STOP,
        LIVE_HEART_BEAT,
    }

    private val errorReportingProvider: PlayerErrorReportingProvider by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()
    private val trackingNetworkDataSource: PlayerLiveTrackingNetworkDataSource by inject()
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val playerTimeProvider: PlayerTimeProvider by inject()
    private val eventManager: PluginEventManager by inject()

    /**
     * Player time in seconds of the last successful heartbeat, or of the first heartbeat tick;
     * null means the next heartbeat tick only records the time and sends nothing.
     */
    private var lastHeartBeat: Long? = null
    /**
     * Seconds subtracted from the elapsed time before comparing it with beatInterval; it grows by
     * one interval per failed post and returns to 0 after a success.
     */
    private var pauseTime: Long = 0
    private val heartbeatMutex = Mutex()

    override val name: String
        get() = "PlayerLiveTrackingPlugin"

    override suspend fun onExecute(
        event: PlayerEvent,
        reasons: List<Any>,
    ) {
        // onExecute returns as soon as the coroutine is launched, so the caller never waits on the
        // network; launches can overlap, which is why heartbeat state sits behind a mutex.
        coroutineScope.launch(defaultDispatcher) {
            try {
                val videoConfig = videoConfigProvider.getVideoConfig() ?: return@launch
                val videoview =
                    when (videoConfig.type) {
                        StreamType.FAST -> remoteConfigProvider.getRemoteConfig().fastChannel.videoview
                        StreamType.LIVE_EVENT -> remoteConfigProvider.getRemoteConfig().liveevent.videoview
                        StreamType.LIVE_STREAM -> remoteConfigProvider.getRemoteConfig().livestream.videoview
                        else -> return@launch
                    }
                if (!videoview.enable) return@launch

                // FAST channels and live events are identified by meta id, live streams by
                // station; a null id ends the run without any call.
                val id =
                    when (videoConfig.type) {
                        StreamType.FAST, StreamType.LIVE_EVENT -> videoConfig.meta.id
                        StreamType.LIVE_STREAM -> videoConfig.meta.station
                        else -> null
                    } ?: return@launch

                if (reasons.contains(Reasons.LIVE_START)) {
                    trackingNetworkDataSource.postLiveStart(videoview.url.endpoint, id)
                    return@launch
                }

                if (reasons.contains(Reasons.LIVE_STOP)) {
                    heartbeatMutex.withLock { lastHeartBeat = null }
                    trackingNetworkDataSource.postLiveStop(videoview.url.endpoint, id)
                    return@launch
                }
                if (!reasons.contains(Reasons.LIVE_HEART_BEAT)) return@launch

                val beatInterval: Int = videoview.beatInterval
                if (beatInterval <= 0) return@launch

                // Reading the time, comparing and writing lastHeartBeat happen under one lock so
                // two overlapping Ticks cannot both post for the same interval.
                heartbeatMutex.withLock {
                    val currentTime: Long = playerTimeProvider.currentTimeInSeconds
                    val diff: Long = currentTime - (lastHeartBeat ?: 0)
                    if (lastHeartBeat == null) {
                        lastHeartBeat = currentTime
                        return@launch
                    }
                    // Example: beatInterval 30, lastHeartBeat 100, current time 130 gives diff 30
                    // and, with pauseTime 0, a post reporting 30 elapsed seconds; after one failed
                    // post pauseTime is 30, so the next post waits until diff reaches 60.
                    if (diff - pauseTime < beatInterval) return@launch
                    try {
                        trackingNetworkDataSource.postLiveHeartbeat(videoview.url.endpoint, id, diff)
                    } catch (
                        exception: CancellationException,
                    ) {
                        // Cancellation is rethrown untouched, so it neither pushes back the next
                        // heartbeat nor gets reported as an error.
                        throw exception
                    } catch (e: Throwable) {
                        // A failed heartbeat pushes the next attempt back by one interval
                        pauseTime += beatInterval.toLong()
                        throw e
                    }
                    // Only reached when the post returned normally, so a failure keeps the old
                    // reference time and the elapsed value keeps growing.
                    lastHeartBeat = currentTime
                    pauseTime = 0
                }
            } catch (e: CancellationException) {
                // Cancellation propagates as usual; any other failure, including a rethrown
                // heartbeat error, goes to onError instead of escaping the launched coroutine.
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    /**
     * Takes the same mutex as the heartbeat path, so a reset cannot interleave with a heartbeat
     * check and the next heartbeat tick starts a fresh interval.
     */
    override suspend fun reset() {
        heartbeatMutex.withLock {
            lastHeartBeat = null
            pauseTime = 0
        }
    }

    private fun onError(e: Throwable) {
        errorReportingProvider.report(e, "PlayerLiveEventTrackingPlugin")
    }

    companion object {
        fun register(coroutineScope: PlayerCoroutineScope) {
            val plugin =
                PlayerLiveTrackingPlugin(
                    coroutineScope = coroutineScope,
                )

            // Start fires on a Tick only while content is playing and not buffering; stop fires on
            // PlayerStopped with no conditions.
            plugin.eventManager.schedule(
                plugin = plugin,
                events = setOf(Tick::class),
                reasons = listOf(Reasons.LIVE_START),
                conditions = listOf(Content(), Playing(), Not(Buffering())),
                durable = false,
            )

            plugin.eventManager.schedule(
                plugin = plugin,
                events = setOf(PlayerStopped::class),
                reasons = listOf(Reasons.LIVE_STOP),
                durable = false,
            )

            // Heartbeat uses the same event and conditions as start but passes no durable
            // argument, so it takes whatever default schedule defines.
            plugin.eventManager.schedule(
                plugin = plugin,
                events = setOf(Tick::class),
                reasons = listOf(Reasons.LIVE_HEART_BEAT),
                conditions = listOf(Content(), Playing(), Not(Buffering())),
            )
        }
    }
}
