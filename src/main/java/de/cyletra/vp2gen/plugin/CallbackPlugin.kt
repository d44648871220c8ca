/*
 * Hands each executed event to the callback given at construction, along with its reasons
 * unchanged.
 */
package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.plugin.base.Plugin

class CallbackPlugin(
    val callback: (playerState: PlayerState?, reason: List<Any?>) -> Unit,
) : Plugin() {

    override val name: String
        get() = "CallbackPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        // Only a Tick carries a player state; every other event reaches the callback with null.
        when (event) {
            is Tick -> callback(event.playerState, reasons)
            else -> callback(null, reasons)
        }
    }

    enum class ViewProgressReasons {
        BEAT, STOPPED,
        PAUSED, STARTED
    }
}
