package de.cyletra.player.basic.ui.components

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the `true` values of [upstream]. */
internal class FilteredTrueFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
  /**
   * Each false value is dropped, and collection ends when upstream ends.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(TrueValueCollector(collector))
  }
}
