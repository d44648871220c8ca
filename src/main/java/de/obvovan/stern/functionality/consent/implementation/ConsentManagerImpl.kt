/*
 * Implements ConsentManager by delegating to SourcePointController: initialization, showing the
 * privacy manager and accepting vendors are forwarded calls, and consent state is the controller's
 * flow read once at construction. Vendor checks take the first state from that flow and look up
 * vendor IDs in its purpose grants.
 */
package de.obvovan.stern.functionality.consent.implementation

import de.obvovan.stern.functionality.consent.abstractions.ConsentManager
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ConsentManagerImpl @Inject constructor(
    private val sourcePointController: SourcePointController,
    @MainDispatcher mainDispatcher: CoroutineDispatcher,
) : ConsentManager {

    /**
     * Scope bound to the main dispatcher, which lets the non-suspending consent request launch the
     * suspending controller call.
     */
    private val scope = CoroutineScope(mainDispatcher)
    private val consentState = sourcePointController.consentState

    override fun initiateConsentRequest() {
        // Fire-and-forget: this method returns before the privacy manager call completes.
        scope.launch {
            sourcePointController.showPrivacyManager()
        }
    }

    override suspend fun isVendorAccepted(vendor: Vendors): Boolean {
        // Suspends until the flow emits, then uses that single state; later changes are not seen
        // by this call.
        val state = currentConsentState.first()
        // if user has not provided consent yet, return false
        if (state.vendorsConsent == null) return false

        val vendorsConsent = state.vendorsConsent
        return when (vendor) {
            // Acceptance means the vendor's ID is a key in purposeGrants; the value stored under
            // that key is not inspected.
            Vendors.Firebase -> vendorsConsent.purposeGrants.containsKey(vendor.id)
            Vendors.FirebasePerformance -> vendorsConsent.purposeGrants.containsKey(vendor.id)
            Vendors.Nielsen -> vendorsConsent.purposeGrants.containsKey(vendor.id)
            // VGWort and Adjust count as accepted whenever consent is provided, regardless of
            // vendor choices.
            Vendors.VGWort -> true
            Vendors.IxvaLor -> vendorsConsent.purposeGrants.containsKey(vendor.id)
            Vendors.OutBrain -> vendorsConsent.purposeGrants.containsKey(vendor.id)
            Vendors.Adjust -> true
            Vendors.Braze -> vendorsConsent.purposeGrants.containsKey(vendor.id)
        }
    }

    override suspend fun initialize() {
        sourcePointController.initialize()
    }

    override suspend fun acceptVendor(vendors: ConsentVendor) {
        sourcePointController.consentToVendor(vendors)
    }

    override val currentConsentState: Flow<ConsentState>
        get() = consentState

}
