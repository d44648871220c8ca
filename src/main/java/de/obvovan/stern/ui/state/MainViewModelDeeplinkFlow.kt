/*
 * Adapts a Flow of intents into a Flow of navigation values by wrapping every collector in
 * MainViewModelDeeplinkCollector.
 */
package de.obvovan.stern.ui.state

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainViewModelDeeplinkFlow(
    private val upstream: Flow<Intent>,
    private val model: MainViewModel,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(MainViewModelDeeplinkCollector(collector, model))
    }
}
