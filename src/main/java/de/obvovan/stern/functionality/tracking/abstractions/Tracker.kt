package de.obvovan.stern.functionality.tracking.abstractions

import de.obvovan.stern.functionality.consent.entities.Vendors

interface Tracker {
    /**
     * The vendor whose acceptance isEnabled reflects; isEnabled can still be set after creation.
     */
    val vendorType: Vendors

    // whether the vendor of this tracker has been accepted
    var isEnabled: Boolean
}
