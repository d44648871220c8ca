/*
 * Maps a player-state flow to a flow of total durations, with each collection subscribing to the
 * source anew.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

/** Custom [Flow] that transforms [de.cyletra.vp2gen.model.meta.PlayerContentState] into [Duration]. */
internal class DurationFlow(private val source: Flow<PlayerContentState>) : Flow<Duration?> {
    override suspend fun collect(collector: FlowCollector<Duration?>) {
        // Conversion runs in the collecting coroutine, giving one output per source state.
        source.collect(DurationCollector(collector))
    }
}
