/*
 * Tracks pause state for delayWhileNotPaused by listening to play, start and pause events once
 * register schedules it.
 */
package de.cyletra.vp2gen.zenvotor

import de.cyletra.vp2gen.PauseClicked
import de.cyletra.vp2gen.PlayClicked
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin

internal class DelayWhileNotPausedPlugin(
    private val pluginApi: PlayerPluginApi,
) : Plugin() {

    override val name: String
        get() = "DelayWhileNotPausedPlugin"

    /**
     * Starts false, so until a PauseClicked arrives playback is treated as running.
     */
    var isPaused: Boolean = false
        private set

    /**
     * The reasons list is ignored; only the event's type matters.
     */
    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        if (event is PlayerStarted || event is PlayClicked) {
            isPaused = false
        }

        if (event is PauseClicked) {
            isPaused = true
        }
    }

    /**
     * These are the only event types onExecute reacts to, so registering fewer would leave
     * isPaused stale.
     */
    fun register() {
        pluginApi.schedule(
            plugin = this,
            events = setOf(PauseClicked::class, PlayerStarted::class, PlayClicked::class),
        )
    }
}
