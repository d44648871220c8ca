/*
 * Connects the view model's event stream to navigation by collecting it with an EventCollector.
 * The collector is built from the same view model, scope, navigator and context that this class
 * holds.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeViewModel
import kotlinx.coroutines.CoroutineScope

class EventObserver(
    private val viewModel: HomeViewModel,
    private val scope: CoroutineScope,
    private val navigator: HomeScreenNavigator,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // Suspends for as long as the event flow keeps emitting; the caller's coroutine stays busy
        // until collection ends or is cancelled.
        viewModel.event.collect(
            EventCollector(
                scope = scope,
                viewModel = viewModel,
                navigator = navigator,
                context = context
            )
        )
    }
}
