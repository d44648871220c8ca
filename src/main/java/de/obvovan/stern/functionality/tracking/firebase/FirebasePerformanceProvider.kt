/*
 * Marks Firebase Performance as a consent-controlled vendor without adding members.
 */
package de.obvovan.stern.functionality.tracking.firebase

import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary

interface FirebasePerformanceProvider : VendorLibrary
