/*
 * Turns each home screen state into an app bar state, emitting null downstream for any state that
 * is not Content.
 */
package de.obvovan.stern.ui.home.state

import kotlinx.coroutines.flow.FlowCollector

internal class AppBarStateCollector(
    private val collector: FlowCollector<AppBarState?>
) : FlowCollector<HomeScreenState> {
    override suspend fun emit(value: HomeScreenState) {
        val appBarState = (value as? HomeScreenState.Content)?.let { contentState ->
            AppBarState(
                isBookmarked = contentState.isBookmarked,
                textToSpeech = contentState.header?.ttsMedia != null
            )
        }

        collector.emit(appBarState)
    }
}
