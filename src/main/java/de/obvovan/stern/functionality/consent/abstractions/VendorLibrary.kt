package de.obvovan.stern.functionality.consent.abstractions

import de.obvovan.stern.functionality.consent.entities.Vendors

/**
 * Interface to support the integration of Vendor libraries
 */
interface VendorLibrary {
    /**
     * Default does nothing, so implementations override it only when they need work before
     * setEnabled.
     */
    fun preInitialize() = Unit

    /**
     * Identifier of the supported vendor.
     */
    val vendorType: Vendors

    /**
     * Indicates if the vendor is enabled.
     */
    fun isEnabled(): Boolean

    /**
     * Set if the vendor is enabled.
     *
     * @param isVendorAccepted true when the vendor has been accepted; otherwise false.
     * @param purposeGrants map of selected consents.
     */
    suspend fun setEnabled(isVendorAccepted: Boolean, purposeGrants: Map<String, List<String>>)
}
