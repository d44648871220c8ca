/*
 * Acts as the flow collector for the view model's event strings. It treats each string as a URL
 * and hands it to a WebDestinationHandler without a destination type, so the view model's URL
 * handler picks the action.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EventCollector(
    private val scope: CoroutineScope,
    private val viewModel: HomeViewModel,
    private val navigator: HomeScreenNavigator,
    private val context: Context,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Launching into the supplied scope lets emit return at once, so upstream events are not
        // held back by navigation. Handlers for successive URLs may therefore run at the same
        // time.
        scope.launch {
            WebDestinationHandler(
                viewModel = viewModel,
                url = value,
                navigator = navigator,
                context = context,
            ).invoke()
        }
    }
}
