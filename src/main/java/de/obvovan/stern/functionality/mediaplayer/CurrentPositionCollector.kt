/*
 * Adapts a downstream Duration collector to accept player states, forwarding each state's current
 * position converted from milliseconds.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Custom [FlowCollector] that transforms [de.cyletra.vp2gen.model.meta.PlayerContentState] into its current position as [Duration]. */
internal class CurrentPositionCollector(private val collector: FlowCollector<Duration?>) : FlowCollector<PlayerContentState> {
    override suspend fun emit(value: PlayerContentState) {
        // A null position is forwarded as null rather than dropped, so each state gives one
        // emission.
        collector.emit(value.currentPositionMs?.milliseconds)
    }
}
