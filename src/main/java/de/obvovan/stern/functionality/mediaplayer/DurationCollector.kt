/*
 * Adapts a downstream Duration collector to accept player states, forwarding each state's total
 * duration converted from milliseconds.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Custom [FlowCollector] that transforms [de.cyletra.vp2gen.model.meta.PlayerContentState] into [Duration]. */
internal class DurationCollector(private val collector: FlowCollector<Duration?>) : FlowCollector<PlayerContentState> {
    override suspend fun emit(value: PlayerContentState) {
        // A null duration stays null, and 90000 ms arrives as 1m 30s.
        collector.emit(value.durationMs?.milliseconds)
    }
}
