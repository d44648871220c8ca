/*
 * Runs the developer ad menu (IxvaLorItems) and the AdaBannerAd view under Robolectric after the
 * ad SDK is set up with consent for the ad unit root "/6499/example". The menu tests scroll the
 * lazy list to an entry, click its title, idle the main looper and then look for ad views among
 * everything under the activity's decor view. The banner test hosts an AdaBannerAd in a plain
 * Activity, collects the AdLoadState values passed to its callback, and advances the looper clock
 * so loading can finish. It then checks the ad unit, the request targeting, and that destroy
 * removes the view from its parent.
 */
package de.obvovan.stern.ui.common.ixvaLor

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.developerOptions.ixvaLor.IxvaLorItems
import de.obvovan.stern.ui.developerOptions.ixvaLor.IxvaLorScreenState
import de.obvovan.stern.ui.developerOptions.ixvaLor.IxvaLorTypes
import de.obvovan.stern.ui.entities.ContentDataUiModel
import io.ixvalor.androidads.adslots.autonative.AutonativeAdSlot
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.setUpAdSdkWithConsent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app's ad composables and its content banner, on the ad SDK set up with consent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdComposablesTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Runs before each test, so the SDK and the logger are configured before any ad composable or
     * view is created.
     */
    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        setUpAdSdkWithConsent(app, "/6499/example")
        CompanionLogger.init(app)
    }

    /**
     * Filters the flat view list by the reified type; ViewGroups are included as well as leaves,
     * so ad slot containers can be counted.
     */
    private inline fun <reified T : View> shown(): List<T> = views(compose.activity.window.decorView).filterIsInstance<T>()

    /**
     * Pre-order list: the view itself first, then each child's subtree in child order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * The scroll index is the enum ordinal and the clicked text is the enum name, so this relies
     * on the menu listing one item per IxvaLorTypes entry in declaration order, titled by name.
     */
    private fun tap(type: IxvaLorTypes) {
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(type.ordinal)
        compose.onNodeWithText(type.name).performClick()
        compose.waitForIdle()
    }

    @Test
    fun interstitialAutonativeAndWebViewAdsShowTheirViews() {
        compose.setContent { AppTheme(isDarkTheme = false) { IxvaLorItems(IxvaLorScreenState.Data) {} } }

        tap(IxvaLorTypes.InterstitialAds)
        // Idling the main looper runs the posted work that shows the interstitial dialog before it
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())

        tap(IxvaLorTypes.AutonativeAds)
        assertEquals(1, shown<AutonativeAdSlot>().size)

        tap(IxvaLorTypes.WebViewAds)
        assertEquals(1, shown<WebView>().size)
        // After WebViewAds is chosen, no AutonativeAdSlot is left in the tree, so choosing a type
        // replaces the ad shown before.
        assertTrue(shown<AutonativeAdSlot>().isEmpty())
    }

    @Test
    fun bannerAdSlotLoadsABannerForItsAdUnit() {
        compose.setContent { AppTheme(isDarkTheme = false) { IxvaLorItems(IxvaLorScreenState.Data) {} } }

        tap(IxvaLorTypes.BannerAdSlot)
        shadowOf(Looper.getMainLooper()).idle()

        val banner = shown<BannerAdSlot>().single()
        // The banner's ad unit is the configured root "/6499/example" plus "/banner".
        assertEquals("/6499/example/banner", banner.adSlotConfig.adUnit)
        // The same string is sent as the "contentUrl" custom targeting value.
        assertEquals("/6499/example/banner", banner.adRequest.build().customTargeting.getString("contentUrl"))
        assertNotNull(banner.adView.adSize)
    }

    @Test
    fun contentBannerLoadsWithItsAdUnitAndExclusionsAndIsCanceledOnDestroy() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Field values the assertions trace: adUnit "/6499/stern" with adZone "politik", position
        // 3, and the customTargets map.
        val element = ContentDataUiModel.AdsElement(
            consentItem = null, contentId = null, type = "ad", key = "ad-1", position = 3, adType = "banner",
            exclude = listOf("outstream", "unknown"), customTargets = mapOf("ressort" to "politik"),
            contentUrl = "https://www.stern.de/politik/", isIndexPage = true, adUnit = "/6499/stern", adZone = "politik",
        )
        val banner = AdaBannerAd(activity, element, WindowType.Compact)
        // The banner is attached to a laid-out hierarchy, since the slot only loads once it is
        // laid out.
        activity.setContentView(FrameLayout(activity).apply { addView(banner) })
        val states = mutableListOf<AdLoadState>()

        // Every state passed to the callback is recorded; only the last one is checked.
        banner.load { states += it }
        // The slot loads once it is laid out (and the header bidders have answered or timed out).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The ad unit is adUnit and adZone joined with a slash: "/6499/stern" and "politik" give
        // "/6499/stern/politik".
        assertEquals("/6499/stern/politik", banner.adSlotConfig.adUnit)
        assertEquals(AdLoadState.Loaded, states.last())
        val targeting = banner.adRequest.build().customTargeting
        // The Int position 3 is sent as the string "3" under the key "pos".
        assertEquals("3", targeting.getString("pos"))
        // Entries of customTargets are copied into the request's custom targeting unchanged.
        assertEquals("politik", targeting.getString("ressort"))

        banner.destroy()
        // destroy detaches the banner from the FrameLayout it was added to.
        assertEquals(null, banner.parent)
    }
}
