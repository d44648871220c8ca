/*
 * Reports player lifecycle events to analytics through a shared GoogleAnalyticsReporting.
 * AfterPrepared records the player id and logs "<prefix>_player_loaded". PlayerStarted logs
 * "<prefix>_started" once per recorded id, and PlayerStopped clears the id when it matches. The
 * prefix comes from the reporting object's current media type. Instances are made only through
 * register, which also subscribes the plugin to those three events.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin

import timber.log.Timber

class GoogleAnalyticsPlayerPlugin private constructor(
    private val reporting: GoogleAnalyticsReporting
) : Plugin() {

    private var playerId: String? = null
    /**
     * Remembers which player id has already had a start event logged. For example, after loading
     * "p1", two PlayerStarted events log only one "_started" event.
     */
    private var startedPlayerId: String? = null
    override val name = "GoogleAnalyticsPlayerPlugin"

    private suspend fun reportPlayerLoaded(playerId: String) {
        Timber.d("GaPlayerPlugin::reportPlayerLoaded")
        // The stored id lets the next PlayerStarted tell whether this player still needs a start
        // event.
        this.playerId = playerId
        val event = "${reporting.eventPrefix}_player_loaded"
        reporting.logEvent(event) {}
    }

    private suspend fun reportPlayerStarted() {
        // Compared against the current playerId, so a new player loaded after a start gets its own
        // start event.
        if (startedPlayerId != this.playerId) {
            Timber.d("GaPlayerPlugin::reportPlayerStarted")
            startedPlayerId = this.playerId
            val event = "${reporting.eventPrefix}_started"
            reporting.logEvent(event) {}
        }
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        when (event) {
            is AfterPrepared -> reportPlayerLoaded(event.playerId)
            PlayerStarted -> reportPlayerStarted()
            is PlayerStopped -> if (playerId == event.playerId) {
                playerId = null
            }
            else -> Timber.e("Received unknown event: $event")
        }
    }

    companion object {
        fun register(
            gaReporting: GoogleAnalyticsReporting,
            pluginApi: PlayerPluginApi = PlayerApi.plugin
        ): Plugin {
            // The plugin is scheduled only for these three event classes, so the else branch in
            // onExecute is reached only if other events are delivered.
            return GoogleAnalyticsPlayerPlugin(gaReporting).apply {
                pluginApi.schedule(
                    this,
                    setOf(
                        AfterPrepared::class,
                        PlayerStarted::class,
                        PlayerStopped::class,
                    )
                )
            }
        }
    }
}
