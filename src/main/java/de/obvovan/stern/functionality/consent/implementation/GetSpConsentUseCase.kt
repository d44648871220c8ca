/*
 * Exposes the controller's consents flow, captured once at construction; getState returns that
 * same flow on each call.
 */
package de.obvovan.stern.functionality.consent.implementation

import de.obvovan.stern.functionality.consent.implementation.entities.SpConsentState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetSpConsentUseCase @Inject constructor(
    sourcePointController: SourcePointController,
) {
    private val consents = sourcePointController.consents

    fun getState(): Flow<SpConsentState> {
        return consents
    }
}
