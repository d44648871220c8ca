/*
 * Combines the consent VendorLibrary contract and the AdjustTracker event contract in one type.
 */
package de.obvovan.stern.functionality.tracking.adjust

import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.selleza.analytics.adjust.AdjustTracker

interface AdjustTrackerProvider : VendorLibrary, AdjustTracker
