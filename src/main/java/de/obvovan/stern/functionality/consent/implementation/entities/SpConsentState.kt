/*
 * Pairs a consent state with its consents; omitting both arguments gives Unknown plus a default
 * SPConsents.
 */
package de.obvovan.stern.functionality.consent.implementation.entities

import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.stern.functionality.consent.entities.ConsentState

internal data class SpConsentState(
    val consentState: ConsentState = ConsentState.Unknown,
    val spConsents: SPConsents = SPConsents(),
)
