/*
 * Singleton holder of the latest consent state and Sourcepoint consents, both null until set; code
 * in the module writes the mutable flows, and readers get read-only views.
 */
package de.obvovan.stern.functionality.consent

import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.stern.functionality.consent.entities.ConsentState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class GetConsentStateUseCase @Inject constructor() {
    /**
     * StateFlow skips a value equal to the current one, so setting the same state again does not
     * notify collectors.
     */
    internal val libState: MutableStateFlow<ConsentState?> = MutableStateFlow(null)
    internal val spConsent: MutableStateFlow<SPConsents?> = MutableStateFlow(null)
    val state: StateFlow<ConsentState?> = libState.asStateFlow()
    val consents: StateFlow<SPConsents?> = spConsent.asStateFlow()
}
