/*
 * Turns the remote config use case's flow into UI state. Each emitted config becomes Content.Data
 * with no refresh and no error, and the result is shared as a StateFlow in the view model scope.
 */
package de.obvovan.forceUpdate.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class ForceUpdateViewModel @Inject constructor(
    getRemoteConfig: GetRemoteConfigUseCase,
) : ViewModel() {

    /**
     * WhileSubscribed with no timeout stops the upstream as soon as the last collector leaves and
     * restarts it for the next one. Until a value arrives, collectors see Initial.Loading.
     */
    val uiState: StateFlow<ForceUpdateScreenState> =
        getRemoteConfig
            .invoke()
            .map { remoteConfig ->
                ForceUpdateScreenState.Content.Data(
                    remoteConfig = remoteConfig,
                    isRefreshing = false,
                    error = null,
                )
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = ForceUpdateScreenState.Initial.Loading,
            )

}
