package de.obvovan.stern.ui.developerOptions.ixvaLor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.consent.abstractions.ConsentManager
import de.obvovan.stern.functionality.consent.entities.ConsentState
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class IxvaLorViewModel @Inject constructor(
    private val consentManager: ConsentManager,
) : ViewModel() {
    val screenState: StateFlow<IxvaLorScreenState> = consentManager.currentConsentState
        .map { consentState ->
            when (consentState) {
                // Every state except Provided, Unknown included, leads to the consent request
                // screen.
                ConsentState.Cancelled, ConsentState.Error, ConsentState.Unknown -> IxvaLorScreenState.RequestConsent
                is ConsentState.Provided -> IxvaLorScreenState.Data
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), IxvaLorScreenState.Loading)

    fun onEvent(event: IxvaLorScreenEvent) = when (event) {
        IxvaLorScreenEvent.RequestConsent -> consentManager.initiateConsentRequest()
    }
}
