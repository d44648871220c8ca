/*
 * Combines the consent-controlled vendor contract with the Nielsen tracking contract in one type.
 */
package de.obvovan.stern.functionality.tracking.nielsen

import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.selleza.analytics.nielsen.NielsenTracker

interface NielsenAnalyticsProvider : VendorLibrary, NielsenTracker
