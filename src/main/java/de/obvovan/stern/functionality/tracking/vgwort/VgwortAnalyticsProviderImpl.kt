/*
 * Sends VG Wort tracking events, but only after setEnabled has recorded that the vendor was
 * accepted; until then, trackEvent drops each event.
 */
package de.obvovan.stern.functionality.tracking.vgwort

import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.functionality.tracking.entities.VgWortEvent
import de.obvovan.stern.functionality.vgwort.data.TrackVgwortUseCase
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VgwortAnalyticsProviderImpl @Inject constructor(
    private val trackVgwortUseCase: TrackVgwortUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) :
    VgwortAnalyticsProvider {

    /**
     * Starts false, so any event sent before the first setEnabled call is lost rather than queued.
     */
    private var enabled = false

    private val scope = CoroutineScope(coroutineDispatcher)

    override val vendorType: Vendors.VGWort = Vendors.VGWort

    override fun isEnabled(): Boolean =
        enabled

    override fun preInitialize() {
        super.preInitialize()
    }

    override suspend fun setEnabled(
        isVendorAccepted: Boolean,
        purposeGrants: Map<String, List<String>>
    ) {
        // Only the vendor decision counts here; purposeGrants is not read.
        enabled = isVendorAccepted
    }

    override fun trackEvent(trackingEvent: VgWortEvent) {
        if (!enabled) return

        // Runs on the injected IO dispatcher, so trackEvent returns without waiting for the use
        // case to finish.
        scope.launch {
            // Only the event's public key reaches the use case.
            trackVgwortUseCase.invoke(trackingEvent.vgWortPublicKey)
        }
    }

}
