/*
 * A cold flow: each collect starts a fresh collection of the home screen state source through an
 * AppBarStateCollector.
 */
package de.obvovan.stern.ui.home.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppBarStateFlow(
    private val source: Flow<HomeScreenState>
) : Flow<AppBarState?> {
    override suspend fun collect(collector: FlowCollector<AppBarState?>) {
        source.collect(
            AppBarStateCollector(collector)
        )
    }
}
