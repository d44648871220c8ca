package de.obvovan.stern.ui.developerOptions.ixvaLor

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.ui.common.theme.AppTheme
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxvaLorScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun withConsentATappedAdTypeShowsItsBannerSlot() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABTCF_VendorConsents", "1".repeat(800))
            .commit()
        AdaAds.adsInterface.setup(AdSlotManagerConfig(app, "/6499/example/banner"))
        AdaAds.adsInterface.enableConsentManager()
        val slots = mutableListOf<BannerAdSlot>()

        compose.setContent { AppTheme(isDarkTheme = false) { IxvaLorItems(IxvaLorScreenState.Data) {} } }
        compose.onNodeWithText("BannerAdSlot").performClick()
        compose.waitForIdle()

        fun walk(v: android.view.View) {
            if (v is BannerAdSlot) slots += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(compose.activity.window.decorView)
        assertEquals(1, slots.size)
        assertTrue(slots.single().adRequest.build().customTargeting.getString("contentUrl") == "/6499/example/banner")
    }

    @Test
    fun withoutConsentTheScreenAsksForIt() {
        val events = mutableListOf<IxvaLorScreenEvent>()
        compose.setContent { AppTheme(isDarkTheme = false) { IxvaLorItems(IxvaLorScreenState.RequestConsent) { events += it } } }
        compose.waitForIdle()
        assertEquals(IxvaLorScreenEvent.RequestConsent, events.first())
    }
}
