/*
 * Fetches home content on request and keeps the work inside viewModelScope, so it is cancelled
 * when the view model is cleared.
 */
package de.obvovan.stern.ui.developerOptions.networkTracking.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class NetworkTrackingViewModel @Inject constructor(
    private val getContentUseCase: GetHomeContentUseCase,
) : ViewModel() {

    fun getPosts() {
        viewModelScope.launch {
            // collect() with no action runs the flow through to the end only for its side effects,
            // and discards each emitted value.
            getContentUseCase(true).collect()
        }
    }

    /**
     * The when has no else branch, so adding a subtype to the sealed interface forces a new branch
     * here.
     */
    fun onEvent(event: NetworkTrackingScreenEvents) {
        when (event) {
            NetworkTrackingScreenEvents.GetPosts -> getPosts()
        }
    }
}
