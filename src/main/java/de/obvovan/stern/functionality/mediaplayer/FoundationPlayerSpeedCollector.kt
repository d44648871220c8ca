/*
 * Adapts a downstream PlaybackSpeed collector to receive raw Float speeds, converting each value
 * with PlaybackSpeed.fromFloat before forwarding it in the same order.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import kotlinx.coroutines.flow.FlowCollector

internal class FoundationPlayerSpeedCollector(
    private val collector: FlowCollector<PlaybackSpeed>,
) : FlowCollector<Float> {
    override suspend fun emit(
        value: Float,
    ) {
        collector.emit(
            PlaybackSpeed.fromFloat(
                value,
            ),
        )
    }
}
