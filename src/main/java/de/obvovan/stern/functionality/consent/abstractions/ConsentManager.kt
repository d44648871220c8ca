package de.obvovan.stern.functionality.consent.abstractions

import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.consent.entities.Vendors
import kotlinx.coroutines.flow.Flow

/**
 * [ConsentManager] provides all functions to get consent from user.
 */
interface ConsentManager {
    /**
     * Initiate consent modal.
     */
    fun initiateConsentRequest()

    /**
     * Check if user consent for specific [vendor].
     */
    suspend fun isVendorAccepted(vendor: Vendors): Boolean

    /**
     * Initialize consent modal.
     */
    suspend fun initialize()

    /**
     * Consent to the given vendor on behalf on the user
     */
    suspend fun acceptVendor(vendors: ConsentVendor)

    /**
     * Flow of [ConsentState].
     */
    val currentConsentState: Flow<ConsentState>
}
