/*
 * Sets up and tears down concurrent stream check plugins for each player id. initialize launches
 * register on the supplied coroutine scope. register stops early unless the remote-config enable
 * flag is on and the user is logged in; otherwise it creates, stores and registers the start,
 * heartbeat and stop plugins in that order. unregister uses pluginStore to find one player id's
 * plugins and removes them.
 */
package de.cyletra.vp2gen.csc.plugins

import androidx.annotation.VisibleForTesting

import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.csc.interfaces.ConcurrentStreamCheckErrorListener
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.plugin.base.Plugin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class ConcurrentStreamCheckController(
    private val remoteConfig: PlayerRemoteConfigProvider,
    internal val coreErrorListener: PlayerCoreErrorListener,
    internal val coroutineScope: CoroutineScope,
    private val playerConfigProvider: PlayerConfigProvider,
) {

    /**
     * Holds every plugin this controller registered, across all player ids; unregister can only
     * remove what is recorded here.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val pluginStore: MutableList<Plugin> = mutableListOf()

    private suspend fun register(playerId: String, errorListener: ConcurrentStreamCheckErrorListener) {
        // Returning before any plugin is created or added means a later unregister for this id
        // finds nothing and removes nothing.
        if (!remoteConfig.getRemoteConfig().concurrentStreamCheck.enable) {
            Timber.i("ConcurrentStreamCheck is disabled via RemoteConfig")
            return;
        }
        if (!playerConfigProvider.getPlayerConfig().isLoggedIn) {
            Timber.i("User is not logged in - don't register ConcurrentStreamCheck Plugins")
            return;
        }
        Timber.i("Registering ConcurrentStreamCheck plugins with playerId: $playerId")

        val startPlugin = ConcurrentStreamCheckStartPlugin(errorListener, playerId)
        pluginStore.add(startPlugin)
        startPlugin.register()

        // Remote config is read a second time here, and the heartbeat interval comes from this
        // read rather than the one checked above.
        val remoteConfig = remoteConfig.getRemoteConfig()

        val heartbeatPlugin = ConcurrentStreamCheckHeartbeatPlugin(
            remoteConfig.concurrentStreamCheck.beatIntervalSecs,
            errorListener, playerId
        )
        pluginStore.add(heartbeatPlugin)
        heartbeatPlugin.register()

        val stopPlugin = ConcurrentStreamCheckStopPlugin(playerId)
        pluginStore.add(stopPlugin)
        stopPlugin.register()
        Timber.i("Initialized ConcurrentStreamCheck plugins")
    }

    /**
     * Returns the launched Job so a caller can wait for registration to finish. The adapter
     * receives this controller, so plugin errors can be routed back to it.
     */
    fun initialize(playerId: String): Job {
        return coroutineScope.launch {
            register(
                playerId,
                ConcurrentStreamErrorAdapter(controller = this@ConcurrentStreamCheckController)
            )
        }
    }

    suspend fun unregister(playerId: String) {
        val plugins = mutableListOf<Plugin>()
        // Inside run, remove calls PlayerApi.plugin's method. Matching plugins are only collected
        // during the loop and dropped from pluginStore after it, so the list is not changed while
        // forEach walks it.
        PlayerApi.plugin.run {
            pluginStore.forEach { plugin ->
                when (plugin) {
                    is ConcurrentStreamCheckStartPlugin -> {
                        if (plugin.playerId == playerId) {
                            remove(plugin)
                            plugins.add(plugin)
                        }
                    }

                    is ConcurrentStreamCheckStopPlugin -> {
                        if (plugin.playerId == playerId) {
                            // Stop is requested while the plugin is still registered, before it is
                            // removed from the player.
                            plugin.requestStop()
                            remove(plugin)
                            plugins.add(plugin)
                        }
                    }

                    is ConcurrentStreamCheckHeartbeatPlugin -> {
                        if (plugin.playerId == playerId) {
                            remove(plugin)
                            plugins.add(plugin)
                        }
                    }
                }
            }
        }
        // Removes only the collected entries; plugins for other player ids stay in the store.
        pluginStore.removeAll(plugins)
        Timber.i("Removed ConcurrentStreamCheck plugins for playerId: $playerId")
    }
}
