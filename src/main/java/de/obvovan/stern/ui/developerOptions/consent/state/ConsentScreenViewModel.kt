/*
 * Turns the use case's consent flow into screen state: null values are dropped, each remaining
 * value becomes Data, and the result is shared as a StateFlow that starts as Loading.
 */
package de.obvovan.stern.ui.developerOptions.consent.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ConsentScreenViewModel
    @Inject
    constructor(
        getConsentStateUseCase: GetConsentStateUseCase,
    ) : ViewModel() {
        val screenState: StateFlow<ConsentScreenState> =
            getConsentStateUseCase.state
                .filterNotNull()
                .map { ConsentScreenState.Data(it) }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ConsentScreenState.Initial.Loading)
    }
