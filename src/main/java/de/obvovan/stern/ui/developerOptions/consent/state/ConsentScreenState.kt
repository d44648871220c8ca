/*
 * Screen states: Loading or Error while no consent is known, then Data holding the current vendor
 * consent.
 */
package de.obvovan.stern.ui.developerOptions.consent.state

import de.obvovan.stern.functionality.consent.entities.ConsentState

sealed interface ConsentScreenState {
    sealed interface Initial : ConsentScreenState {
        data object Loading : Initial
        data object Error : Initial
    }

    data class Data(val vendorsConsent: ConsentState) : ConsentScreenState
}
