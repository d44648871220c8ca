/*
 * Wraps a player-state flow so that each collection passes its values through a
 * StickyMediaCollector bound to the given view model.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.mediaplayer.entities.PlayerState
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StickyMediaFlow(
    private val source: Flow<PlayerState?>,
    private val model: HomeViewModel,
) : Flow<StickyMediaState.Available?> {
    override suspend fun collect(collector: FlowCollector<StickyMediaState.Available?>) {
        // The source is collected again for each new collector.
        source.collect(StickyMediaCollector(collector, model))
    }
}
