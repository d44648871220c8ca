/*
 * Forwards each emitted value downstream only when it is true, dropping false.
 */
package de.cyletra.player.basic.ui.components

import kotlinx.coroutines.flow.FlowCollector

internal class TrueValueCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (value) collector.emit(value)
  }
}
