package de.cyletra.player.basic.ui.util

import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.heartbeat.PlayerHeartBeatBuilder
import de.cyletra.player.heartbeat.model.PlayerEventStrategy
import de.cyletra.player.heartbeat.model.PlayerHeartbeatConfig
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Creates a list of heartbeat plugins to be attached to the player
 *
 * @param heartbeatStrategy [PlayerHeartbeatStrategy]
 * @param eventStrategy [PlayerEventStrategy]
 *
 */
suspend fun createHeartBeatBuilder(
    heartbeatStrategy: PlayerHeartbeatStrategy?,
    eventStrategy: PlayerEventStrategy?
): List<Plugin> {
    val pluginBuilder = PlayerHeartBeatBuilder()

    // With no heartbeat strategy, no HTTP client or heartbeat is configured and eventStrategy is
    // ignored.
    heartbeatStrategy?.let {
        val okHttpClient = OkHttpClient.Builder()
        // HEADERS logs request and response lines with headers, but no bodies.
        val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS }
        okHttpClient.addInterceptor(loggingInterceptor)
        pluginBuilder.withHttpClient(okHttpClient.build())
        // The user status is always FREE here.
        pluginBuilder.withHeartbeat(
            heartbeatConfig = PlayerHeartbeatConfig(PlayerUserStatus.FREE),
            eventStrategy = eventStrategy,
            heartbeatStrategy = it
        )
    }
    return pluginBuilder.build()
}

/**
 * Detach a list of heartbeat plugins from the player
 *
 * @param heartbeatPlugins current heartbeat plugins that should be detached
 * @param coroutineScope optional: defaults to the [PlayerCoroutineScope] provided by [PlayerBasicUIKoinContext]
 */
fun releaseHeartbeatPlugins(
    heartbeatPlugins: MutableList<Plugin>,
    coroutineScope: CoroutineScope = PlayerBasicUIKoinContext.koin.get<PlayerCoroutineScope>(),
) {
    // Runs in the given scope, so this returns before any plugin is removed.
    coroutineScope.launchTryCatch {
        val api = PlayerApi.plugin
        heartbeatPlugins.map {
            // One child coroutine per plugin lets the removals run concurrently; joinAll waits for
            // all of them.
            launch {
                api.remove(it)
            }
        }.joinAll()
        // The caller's list is cleared only after every removal has finished.
        heartbeatPlugins.clear()
    }
}
