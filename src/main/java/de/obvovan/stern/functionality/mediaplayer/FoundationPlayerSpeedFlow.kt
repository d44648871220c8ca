/*
 * Wraps a Float speed flow as a cold PlaybackSpeed flow: each collect subscribes to the source
 * afresh and routes its values through FoundationPlayerSpeedCollector.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom flow that converts speed in Float to PlaybackSpeed.
 */
internal class FoundationPlayerSpeedFlow(
    private val source: Flow<Float>,
) : Flow<PlaybackSpeed> {
    override suspend fun collect(
        collector: FlowCollector<PlaybackSpeed>,
    ) {
        source.collect(
            FoundationPlayerSpeedCollector(collector),
        )
    }
}
