/*
 * Checks how ConsentManager turns the IAB TCF values in default SharedPreferences into decisions.
 * ConsentManager is initialised and enabled before each test, and store writes the keys each test
 * needs. One test registers PurposeListeners and expects populateConsentState to pass on the TC
 * string and an allowed flag for each listener. The others check callAdServer against the purpose
 * and vendor strings, the disabled state and the gdprApplies fallback.
 */
package io.ixvalor.androidads.consent

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Holds the last values delivered; both stay null until ConsentManager calls back.
     */
    private class Listener(
        override val requiredPurposes: List<Purpose>,
        override val requiredVendor: Int? = null
    ) : PurposeListener {
        var consentString: String? = null
        var allowed: Boolean? = null
        override fun onConsentStringReceived(consentString: String) { this.consentString = consentString }
        override fun onPurposeReceived(allowed: Boolean) { this.allowed = allowed }
    }

    /**
     * Ints go through putInt and every other value is cast to String; commit writes synchronously,
     * so the values are readable as soon as store returns.
     */
    private fun store(vararg values: Pair<String, Any>) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        values.forEach { (key, value) ->
            if (value is Int) editor.putInt(key, value) else editor.putString(key, value as String)
        }
        editor.commit()
    }

    @Before
    fun setUp() {
        ConsentManager.init(context)
        ConsentManager.enable()
    }

    @Test
    fun initReadsTheTcfPurposesAndVendorsIntoTheListeners() {
        // purposes 1-4 and 7 given, purpose 5 refused; vendor 3 only by legitimate interest
        store(
            "IABTCF_TCString" to "CPNBIG5PNBIG5B4ACBENBCgAAAAABAAmABmAC5gMgA2AB5gAAA",
            "IABTCF_PurposeConsents" to "1111001",
            "IABTCF_VendorConsents" to "0000",
            "IABTCF_VendorLegitimateInterests" to "0010"
        )
        // Vendor 3 is '0' in VendorConsents but '1' at position 3 of legitimate interests, and
        // this listener is expected to be allowed.
        val ads = Listener(listOf(Purpose.BASIC_ADS, Purpose.MEASURE_AD_PERFORMANCE, Purpose.SELECT_PERSONALISED_ADS), 3)
        // No vendor is required here, so only the purpose decides, and it is expected to be
        // refused.
        val content = Listener(listOf(Purpose.CREATE_A_PERSONALISED_CONTENT_PROFILE))
        // Vendor 4 is '0' in both strings, so it is refused even though it asks for the same
        // purpose as ads.
        val vendorRefused = Listener(listOf(Purpose.BASIC_ADS), 4)
        listOf(ads, content, vendorRefused).forEach { ConsentManager.addPurposeListener(it) }

        ConsentManager.populateConsentState()

        assertEquals("CPNBIG5PNBIG5B4ACBENBCgAAAAABAAmABmAC5gMgA2AB5gAAA", ads.consentString)
        assertEquals(true, ads.allowed)
        assertEquals(false, content.allowed)
        assertEquals(false, vendorRefused.allowed)
    }

    @Test
    fun adServerNeedsVendor755AndPurpose1UnlessDisabled() {
        // "1" gives purpose 1, and 755 ones make position 755 the last character, so the vendor
        // bit is set.
        store("IABTCF_PurposeConsents" to "1", "IABTCF_VendorConsents" to "1".repeat(755))
        assertTrue(ConsentManager.callAdServer())

        // Only the purpose string changes; vendor consent stays, so the refused purpose alone
        // makes the result false.
        store("IABTCF_PurposeConsents" to "0")
        assertFalse(ConsentManager.callAdServer())

        // Once disabled, callAdServer is expected to be true whatever is stored.
        ConsentManager.disable()
        assertTrue(ConsentManager.callAdServer())
    }

    @Test
    fun missingPositionCountsAsGivenOnlyWhereGdprDoesNotApply() {
        // Clearing removes every TCF key, so gdprApplies alone decides how the missing positions
        // count.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit()
        store("IABTCF_gdprApplies" to 1)
        assertFalse(ConsentManager.callAdServer())

        store("IABTCF_gdprApplies" to 0)
        assertTrue(ConsentManager.callAdServer())
    }
}
