/*
 * Combines the consent-controlled vendor contract with the Firebase tracking contract in one type.
 */
package de.obvovan.stern.functionality.tracking.firebase

import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.selleza.analytics.firebase.FirebaseTracker

interface FirebaseAnalyticsProvider : VendorLibrary, FirebaseTracker
