/*
 * Turns Firebase Performance collection on or off according to the vendor consent decision, and
 * mirrors that decision in a local flag for isEnabled. The purpose grants are ignored, and the
 * flag stays false until setEnabled first runs.
 */
package de.obvovan.stern.functionality.tracking.firebase

import com.google.firebase.perf.FirebasePerformance
import de.obvovan.stern.functionality.consent.entities.Vendors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebasePerformanceProviderImpl @Inject constructor() : FirebasePerformanceProvider {
    private var enabled: Boolean = false

    override val vendorType: Vendors = Vendors.FirebasePerformance

    override fun isEnabled(): Boolean {
        return enabled
    }

    override suspend fun setEnabled(
        isVendorAccepted: Boolean,
        purposeGrants: Map<String, List<String>>
    ) {
        enabled = isVendorAccepted
        val firebasePerformance = FirebasePerformance.getInstance()
        // Written on every call, so a withdrawal also switches the SDK collection off.
        firebasePerformance.isPerformanceCollectionEnabled = isVendorAccepted

    }
}
