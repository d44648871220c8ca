/*
 * Turns the consent manager's current consent state into screen states and passes the screen's
 * consent request back to that manager. Consent values flow through a map into a StateFlow the UI
 * observes, while user actions come in through onEvent.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.consent.abstractions.ConsentManager
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class IxvaLorViewModel @Inject constructor(
    private val consentManager: ConsentManager,
) : ViewModel() {
    /**
     * Holds Loading until the first consent value arrives, and collects upstream only while
     * something subscribes.
     */
    val screenState: StateFlow<IxvaLorScreenState> = consentManager.currentConsentState
        .map { consentState ->
            // Without consent for the ad SDK the screen asks for it; with it, the ad types show.
            if (consentState.ixvaLor) IxvaLorScreenState.Data else IxvaLorScreenState.RequestConsent
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), IxvaLorScreenState.Loading)

    /**
     * Returns whatever initiateConsentRequest returns, since the when is an expression body.
     */
    fun onEvent(event: IxvaLorScreenEvent) = when (event) {
        IxvaLorScreenEvent.RequestConsent -> consentManager.initiateConsentRequest()
    }
}
