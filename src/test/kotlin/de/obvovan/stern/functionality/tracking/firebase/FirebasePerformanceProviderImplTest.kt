/*
 * Checks that FirebasePerformanceProviderImpl switches Firebase Performance collection on and then
 * off again with consent. After each setEnabled call it reads the flag straight from
 * FirebasePerformance.getInstance.
 */
package de.obvovan.stern.functionality.tracking.firebase

import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FirebasePerformanceProviderImplTest {

    @Test
    fun collectionFollowsConsentBothWays() = runBlocking {
        val provider = FirebasePerformanceProviderImpl()

        provider.setEnabled(true, emptyMap())
        assertTrue(provider.isEnabled())
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)

        // Turning consent off after turning it on shows the SDK flag follows in both directions.
        provider.setEnabled(false, emptyMap())
        assertFalse(provider.isEnabled())
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
    }
}
