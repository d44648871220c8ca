package de.obvovan.stern

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPlayStore
import com.google.gson.JsonParser
import de.elletec.companionapp.logging.data.AppLoggerContract
import de.elletec.companionapp.logging.data.CompanionAppContentProvider
import de.elletec.companionapp.logging.data.ConfigurationContract
import de.elletec.companionapp.logging.data.RemoteConfigContract
import de.elletec.companionapp.logging.data.getAuthority
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.StartHost.Companion.settle
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.common.MessageType
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.MainActivity
import de.obvovan.stern.ui.MainActivityListeners
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.webview.mainFrameRequest
import de.obvovan.stern.ui.common.components.webview.tickaroo.LiveblogWebAppInterface
import de.obvovan.stern.ui.common.ixvaLor.AdLoadState
import de.obvovan.stern.ui.common.ixvaLor.AdaBannerAd
import de.obvovan.stern.ui.mediaplayer.components.model.StickyUiPlayerState
import de.obvovan.stern.ui.state.MainViewModel
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The start: Robolectric creates SternApp (its own Hilt graph injects it), then the launcher intent
 * opens MainActivity with the home content the local server serves, and a deep link opens its
 * article. Then MainActivity's start rules: the splash stays while the update state is unknown and
 * no content is set; a required update (remote config min version above the app's) shows the
 * force-update screen and skips the consent message. The remote config is steered through the
 * companion app's debug provider, whose overwritten values the app reads over the fetched ones.
 * Signed in from the settings (the sign-in page is the sign-in service's; the app's part starts at
 * its completion callback), the reader signs out and keeps bookmarks on the server.
 * One class, as every test here needs the local server on the app's port.
 */
@RunWith(StartHost.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SternApp::class)
class SternAppStartTest {

    @get:Rule(order = 0)
    val setting = StartHost.localServerSetting()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Before
    fun startServer() {
        LocalServer.start(LocalServer.DEFAULT_PORT)
        // the companion app has switched the app's logging on
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(CompanionAppContentProvider::class.java, getAuthority(app))
        app.contentResolver.insert(Uri.parse("content://${getAuthority(app)}/configuration"), ConfigurationContract.toContentValues(ConfigurationContract.Keys.ENABLED, "true"))
    }

    @After
    fun stopServer() {
        StandInPlayStore.reset()
        LocalServer.stop()
    }

    /** The launcher start: tabs and home content with its loaded ad slot, portrait on a phone, and the push-permission request once consent is answered. */
    @Test
    fun launcherIntentShowsTabsAndHomeContent() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            scenario.onActivity { assertTrue(it is MainActivity && it.application is SternApp) }
            acceptConsent(scenario)
            // a phone keeps portrait; the consent answer asks for the push permission
            scenario.onActivity {
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, it.requestedOrientation)
                assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(it).lastRequestedPermission.requestedPermissions.toList())
            }
            val app = RuntimeEnvironment.getApplication()
            for (text in listOf(app.getString(R.string.tab_title_home), app.getString(R.string.tab_title_discover), HEADLINE)) {
                compose.onAllNodesWithText(text).onFirst().assertIsDisplayed()
            }
            // the answer lets the home list's ad slot load its banner
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(2)
            compose.settle()
            scenario.onActivity {
                val slot = views(AdaBannerAd::class.java, it.window.decorView).single()
                assertEquals("/6499/example/homepage", slot.adSlotConfig.adUnit)
                assertEquals(AdLoadState.Loaded, slot.adLoadState)
            }
        }
    }

    /** The article deep link (the app asks for the link's last segment) opens the article; its header shows date and time, one line each. */
    @Test
    fun deepLinkOpensTheArticle() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent(ARTICLE_LINK)).use { scenario ->
            scenario.onActivity { assertTrue(it is MainActivity) }
            acceptConsent(scenario)
            compose.onAllNodesWithText(ARTICLE_AUTHOR, substring = true).onFirst().assertIsDisplayed()
            // the consented VG Wort pixel of the article
            assertEquals(1, LocalServer.vgWortCount(ARTICLE_VGWORT_KEY))
            val date = compose.onNodeWithTag("textDate", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
            val time = compose.onNodeWithTag("textTime", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
            assertEquals(date.height, time.height)
        }
    }

    /** The app starts its logger: its errors reach the companion app's log, which another app reads through the app's provider. */
    @Test
    fun theAppsErrorsReachTheCompanionAppThroughTheProvider() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use {
            compose.settle()
            val app = RuntimeEnvironment.getApplication()
            assertTrue(app.packageManager.resolveContentProvider(getAuthority(app), 0)!!.exported)
            OneLogger.logger!!.e("Start", "logged by the app", null, false)
            val uri = Uri.parse("content://${getAuthority(app)}/logs")
            val logged = (1..100).asSequence().map {
                Thread.sleep(20)
                app.contentResolver.query(uri, arrayOf(AppLoggerContract.COLUMN_MESSAGE), null, null, null)!!.use { rows ->
                    generateSequence { if (rows.moveToNext()) rows.getString(0) else null }.toList()
                }
            }.any { "logged by the app" in it }
            assertTrue(logged)
        }
    }

    /** The trailer's read-aloud track plays in the sticky player: the local server serves the shipped data's media, a two-minute silent clip. */
    @Test
    @StartHost.RunsFirst
    fun theTrailersReadAloudPlaysTheLocalServersClip() {
        val app = RuntimeEnvironment.getApplication()
        val audioService = StartHost.bindAudioService()
        ActivityScenario.launch<Activity>(StartHost.launchIntent(TRAILER_ARTICLE_LINK)).use { scenario ->
            acceptConsent(scenario)
            lateinit var model: MainViewModel
            scenario.onActivity { model = (it as MainActivity).viewModel }
            compose.onNodeWithTag("headphone icon", useUnmergedTree = true).performClick()
            compose.settle()
            assertNotNull(shadowOf(app).nextStartedService)
            audioService.startCommand(0, 1)
            // the clip plays once the player has fetched it: a loaded machine takes longer
            var settles = 0
            do compose.settle() while ((model.foundationPlayer.playerState.value?.currentPosition ?: Duration.ZERO) == Duration.ZERO && settles++ < 5)
            val tts = model.foundationPlayer.playerState.value!!
            assertEquals(PlayerType.TTS, tts.playerType)
            assertTrue(tts.currentPosition!! > Duration.ZERO && model.stickyUiPlayerState.value.isVisible)
        }
    }

    /** A live-ticker item of an article opens the ticker screen, whose web view holds the ticker's page and its bridge. */
    @Test
    fun aLiveTickerItemOpensTheTickerScreenWithItsBridge() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent(TICKER_ARTICLE_LINK)).use { scenario ->
            acceptConsent(scenario)
            val app = RuntimeEnvironment.getApplication()
            val link = app.getString(R.string.content_liveticker_show)
            // the ticker lies below the lead image: the reader scrolls down until it shows, and taps it
            var swipes = 0
            while (compose.onNodeWithText(link).fetchSemanticsNode().boundsInRoot.height == 0f && swipes++ < 5) {
                compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp() }
                compose.settle()
            }
            compose.onNodeWithText(link).performClick()
            compose.settle()
            compose.onNodeWithText(app.getString(R.string.tickaroo_title)).assertIsDisplayed()
            scenario.onActivity { activity ->
                val ticker = views(WebView::class.java, activity.window.decorView).single { shadowOf(it).getJavascriptInterface("tik4Android") != null }
                assertTrue(shadowOf(ticker).getJavascriptInterface("tik4Android") is LiveblogWebAppInterface)
                assertTrue("lb-gipfel-1005" in shadowOf(ticker).lastLoadDataWithBaseURL.data)
            }
        }
    }

    /** A discover item opens its article (the app asks for it by the item's content id). */
    @Test
    fun aDiscoverItemOpensItsArticle() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            compose.onNodeWithTag("navEntdecken").performClick()
            compose.settle()
            compose.onAllNodesWithText(DISCOVER_HEADLINE).onFirst().performClick()
            compose.settle()
            compose.onAllNodesWithText(DISCOVER_ARTICLE_AUTHOR, substring = true).onFirst().assertIsDisplayed()
        }
    }

    /**
     * The top bar above home's list takes its taps: the profile icon opens the settings. There, the
     * "Inhalte" entry (subType content-settings, which opens the settings page) leaves the settings sheet open.
     */
    @Test
    fun theProfileIconOnHomeOpensTheSettingsThatTheirContentEntryKeepsOpen() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            compose.onNodeWithTag("profileIcon").performClick()
            compose.settle()
            compose.onAllNodesWithText(SETTINGS_ENTRY).onFirst().assertIsDisplayed()
            // the sheet's entry: the bottom bar's tab below the sheet has the same name
            compose.onAllNodesWithText("Inhalte").onLast().performScrollTo().performClick()
            compose.settle()
            compose.onAllNodesWithText(SETTINGS_ENTRY).onFirst().assertIsDisplayed()
        }
    }

    /** The developer menu (settings → the version entry) shows its toast message in the snackbar. On the start's phone screen, where the menu entry is in view. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-port-xhdpi")
    fun theDeveloperMenusToastMessageShowsAsSnackbar() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            compose.onNodeWithTag("profileIcon").performClick()
            compose.settle()
            compose.onNodeWithText("Version 1.0.0-1").performScrollTo().performClick()
            compose.settle()
            compose.onNodeWithText("Show Toast Message").performClick()
            // a short snackbar: looked for frame by frame, as a settle's time would dismiss it
            val message = RuntimeEnvironment.getApplication().getString(R.string.general_error_no_internet_connection)
            compose.mainClock.autoAdvance = true
            compose.waitUntil(5_000) { compose.onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(message).assertIsDisplayed()
        }
    }

    /** The content tab lists its menu entries side by side on the screen; an entry opens its section, whose teaser opens its article, and back returns to the tab. On the start's phone screen. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-port-xhdpi")
    fun theContentTabListsItsMenuEntriesThatOpenTheirSections() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            compose.onNodeWithTag("navInhalte").performClick()
            compose.settle()
            for (entry in listOf("Politik", "Reise")) {
                compose.onNodeWithText(entry).assertIsDisplayed()
            }
            compose.onNodeWithText("Politik").performClick()
            compose.settle()
            compose.onNodeWithText(SECTION_ONLY_HEADLINE).performScrollTo().performClick()
            compose.settle()
            compose.onAllNodesWithText(SECTION_ARTICLE_AUTHOR, substring = true).onFirst().assertIsDisplayed()
            repeat(2) {
                scenario.onActivity { (it as MainActivity).onBackPressedDispatcher.onBackPressed() }
                compose.settle()
            }
            compose.onNodeWithText("Reise").assertIsDisplayed()
        }
    }

    /** A partner bar's tile that links another site (home of a data copy with the bar on top) hands its address to the system. */
    @Test
    fun aPartnerTileOfAnotherSiteOpensItOutsideTheApp() {
        val data = File("target/start-data/partner-bar").apply { deleteRecursively() }
        File("stubs/server-data").copyRecursively(data)
        val home = JsonParser.parseString(File(data, "content/home.json").readText()).asJsonObject
        home["main"].asJsonArray.asList().add(0, JsonParser.parseString("""{"type":"group","subType":"teaserlist","viewType":"horizontal-menu-list","items":[
            {"type":"teaser","viewType":"horizontal-menu-list-item","brandIdentifier":"capital","linkUrl":"https://www.capital.example/"}]}"""))
        File(data, "content/home.json").writeText(home.toString())
        LocalServer.stop()
        System.setProperty("localserver.data", data.path)
        try { LocalServer.start(LocalServer.DEFAULT_PORT) } finally { System.clearProperty("localserver.data") }
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).clearNextStartedActivities()
            compose.onNodeWithContentDescription("Capital").performClick()
            compose.settle()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("www.capital.example", started.data!!.host)
        }
    }

    /**
     * The bottom bar switches the tab graphs and marks the selected tab; a teaser tap on home opens
     * its article, and then (a second navigation of the run) the stern+ tab's teaser opens its
     * article with the paid barrier.
     */
    @Test
    fun bottomTabsSwitchTheirGraphsAndATeaserTapOpensTheArticle() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            compose.onNodeWithTag("navEntdecken").performClick()
            compose.settle()
            compose.onNodeWithTag("navEntdecken").assertIsSelected()
            compose.onNodeWithTag("navHome").assertIsNotSelected()
            compose.onAllNodesWithText(DISCOVER_HEADLINE).onFirst().assertIsDisplayed()
            compose.onAllNodesWithText(HOME_ONLY_HEADLINE).assertCountEquals(0)

            compose.onNodeWithTag("navHome").performClick()
            compose.settle()
            compose.onNodeWithTag("navHome").assertIsSelected()
            compose.onAllNodesWithText(HEADLINE).onFirst().performClick()
            compose.settle()
            compose.onAllNodesWithText(ARTICLE_AUTHOR, substring = true).onFirst().assertIsDisplayed()
            compose.onNodeWithTag("navMyStern").performClick()
            compose.settle()
            compose.onAllNodesWithText(HOME_ONLY_HEADLINE, substring = true).onFirst().performClick()
            compose.settle()
            compose.onNodeWithTag("paidBarrier", useUnmergedTree = true).assertExists()
        }
    }

    /** Unpaid, a stern+ article withholds its body behind the barrier with the store's offer; its buy button's checkout ends with no purchase, the body still withheld. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-port-xhdpi")
    fun aPaidArticleOffersTheStoresProductAndItsCheckoutBuysNothing() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent(PAID_ARTICLE_LINK)).use { scenario ->
            acceptConsent(scenario)
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasTestTag("buyButton"))
            compose.onNodeWithText("9,99 € im Monat").assertExists()
            compose.onNodeWithText("Anmelden oder registrieren").assertExists()
            compose.onNodeWithText("Jetzt abonnieren").performClick()
            compose.settle()
            assertTrue(LocalServer.receipts().isEmpty())
            compose.onNodeWithText("Jetzt abonnieren").assertIsDisplayed()
            compose.onAllNodesWithText(PAID_BODY, substring = true).assertCountEquals(0)
        }
    }

    /** Signed out, a teaser's bookmark icon opens the paywall with the store's offer and its sign-in entry. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-port-xhdpi")
    fun aSignedOutBookmarkTapOpensThePaywallWithItsOffer() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            compose.onAllNodes(bookmarkIconUnder("1001"), useUnmergedTree = true).onFirst().performClick()
            compose.settle()
            compose.onNodeWithText("Jetzt abonnieren").assertIsDisplayed()
            compose.onNodeWithText("9,99 € im Monat").assertExists()
            compose.onNodeWithText("Anmelden oder registrieren").assertExists()
        }
    }

    /** A snackbar message of the app's message handler shows in AppContent's snackbar host, the sticky player hidden meanwhile; its action runs on a tap. */
    @Test
    fun aPostedMessageShowsAsSnackbarWithItsAction() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            var acted = false
            lateinit var model: MainViewModel
            scenario.onActivity {
                model = (it as MainActivity).viewModel
                model.stickyUiPlayerStateMutable.value = StickyUiPlayerState(isVisible = true)
                model.appMessageHandler.postMessage(
                    MessageInfo(messageText = "Lesezeichen gespeichert", actionLabel = R.string.bookmarks_btn_retry, indefiniteDuration = true, onAction = { acted = true }),
                )
            }
            compose.settle()
            compose.onNodeWithText("Lesezeichen gespeichert").assertIsDisplayed()
            assertFalse(model.stickyUiPlayerState.value.isVisible)
            compose.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.bookmarks_btn_retry)).performClick()
            compose.settle()
            assertTrue(acted)
            assertTrue(model.stickyUiPlayerState.value.isVisible)
            compose.onAllNodesWithText("Lesezeichen gespeichert").assertCountEquals(0)
        }
    }

    /** A dialog message of the app's message handler shows as AppContent's alert until its OK is tapped. */
    @Test
    fun aPostedDialogMessageShowsAsAlertUntilConfirmed() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            scenario.onActivity {
                (it as MainActivity).viewModel.appMessageHandler.postMessage(
                    MessageInfo(messageText = "Der Kauf ist fehlgeschlagen", type = MessageType.DIALOG),
                )
            }
            compose.settle()
            compose.onNodeWithText("Der Kauf ist fehlgeschlagen").assertIsDisplayed()
            compose.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.generic_ok)).performClick()
            compose.settle()
            compose.onAllNodesWithText("Der Kauf ist fehlgeschlagen").assertCountEquals(0)
        }
    }

    /** Each resume checks the store's purchases again: one made while the app was away goes to the user API as a receipt. */
    @Test
    fun aResumeChecksTheStoresPurchasesAgain() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            StandInPlayStore.addPurchases(
                Purchase(listOf("stern_plus_monthly"), "token-resume", "order-resume", "de.obvovan.stern", 1_000L, true, "sig", AccountIdentifiers("reader-1")),
            )
            compose.settle()
            assertTrue(LocalServer.receipts().isEmpty())

            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            compose.settle()

            val receipt = LocalServer.receipts().single().getAsJsonArray("receiptData")[0].asJsonObject
            assertEquals("token-resume", receipt.get("purchaseToken").asString)
        }
    }

    @Test
    fun splashStaysUntilTheUpdateStateIsKnownThenContentAndConsentShow() {
        Robolectric.setupContentProvider(HeldOverwrites::class.java, getAuthority(RuntimeEnvironment.getApplication()))
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            scenario.onActivity {
                val activity = it as MainActivity
                assertEquals(MainViewModel.AppUpdateState.Undefined, activity.viewModel.appState.value)
                assertTrue(MainActivityListeners(activity).shouldKeepOnScreen())
                assertEquals(0, activity.requireViewById<ViewGroup>(android.R.id.content).childCount)
            }
            HeldOverwrites.gate.countDown()
            compose.settle()
            scenario.onActivity {
                val activity = it as MainActivity
                assertEquals(MainViewModel.AppUpdateState.Ok, activity.viewModel.appState.value)
                assertFalse(MainActivityListeners(activity).shouldKeepOnScreen())
                assertTrue(activity.requireViewById<ViewGroup>(android.R.id.content).childCount > 0)
                assertNotNull(StartHost.viewWithText(activity.window.decorView, CONSENT_TITLE))
            }
        }
    }

    @Test
    fun aRequiredUpdateShowsTheForceUpdateScreenAndNoConsent() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(CompanionAppContentProvider::class.java, getAuthority(app))
        app.contentResolver.insert(
            Uri.parse("content://${getAuthority(app)}/remoteConfig"),
            RemoteConfigContract.toContentValues("v2_min_app_version", true, "99.0.0"),
        )
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            compose.settle()
            scenario.onActivity {
                val activity = it as MainActivity
                assertEquals(MainViewModel.AppUpdateState.UpdateRequired, activity.viewModel.appState.value)
                assertFalse(MainActivityListeners(activity).shouldKeepOnScreen())
                assertNull(StartHost.viewWithText(activity.window.decorView, CONSENT_TITLE))
            }
            compose.onNodeWithText("Update").assertIsDisplayed()
        }
    }

    /** Settings → "Anmelden" opens the sign-in page; its completion callback with the session cookies loads the user, and the settings show the account and "Abmelden". */
    @Test
    fun signingInFromTheSettingsShowsTheAccount() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            signIn()
            compose.onNodeWithText("Rolf Reader").assertIsDisplayed()
            compose.onNodeWithText("Abmelden").assertIsDisplayed()
            compose.onAllNodesWithText("Anmelden").assertCountEquals(0)
        }
    }

    /** "Abmelden" ends the session at the user API, and the settings offer "Anmelden" again. */
    @Test
    fun signingOutEndsTheSessionAndTheSettingsOfferTheSignInAgain() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            val cookies = signIn()
            compose.onNodeWithText("Abmelden").performClick()
            compose.settle()
            assertEquals(401, userApi("info", cookies).use { it.code })
            openSettings()
            compose.onNodeWithText("Anmelden").assertIsDisplayed()
            compose.onAllNodesWithText("Rolf Reader").assertCountEquals(0)
        }
    }

    /** Signed in, a teaser's bookmark icon keeps the article on the server; "Merkliste" lists it, and its bookmark icon there removes it, the gallery's beside its picture count too. On the start's phone screen, where the icon is in view. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-port-xhdpi")
    fun aBookmarkedTeaserIsListedUntilRemovedFromTheList() {
        ActivityScenario.launch<Activity>(StartHost.launchIntent("")).use { scenario ->
            acceptConsent(scenario)
            val cookies = signIn()
            scenario.onActivity { (it as MainActivity).onBackPressedDispatcher.onBackPressed() }
            compose.settle()
            compose.onNodeWithTag("navHome").performClick()
            compose.settle()
            compose.onAllNodes(bookmarkIconUnder("1001"), useUnmergedTree = true).onFirst().performClick()
            compose.settle()
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeUp() }
            compose.settle()
            compose.onAllNodes(bookmarkIconUnder("1002"), useUnmergedTree = true).onFirst().performClick()
            compose.settle()
            assertEquals(listOf("1001", "1002"), bookmarkIds(cookies))

            openSettings()
            compose.onNodeWithText("Merkliste").performClick()
            compose.settle()
            compose.onAllNodesWithText(HEADLINE).onFirst().assertIsDisplayed()
            // the gallery, bookmarked last, comes first
            compose.onAllNodes(bookmarkIconUnder("teaser"), useUnmergedTree = true).onFirst().performClick()
            compose.settle()
            assertEquals(listOf("1001"), bookmarkIds(cookies))
            compose.onAllNodesWithText(DISCOVER_HEADLINE).assertCountEquals(0)
            compose.onAllNodes(bookmarkIconUnder("teaser"), useUnmergedTree = true).onFirst().performClick()
            compose.settle()
            assertEquals(emptyList<String>(), bookmarkIds(cookies))
            compose.onAllNodesWithText(HEADLINE).assertCountEquals(0)
        }
    }

    /** The companion app's provider as the app reads it: it answers once the test lets it, with no overwrites. */
    class HeldOverwrites : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            gate.await(30, TimeUnit.SECONDS)
            return MatrixCursor(arrayOf(RemoteConfigContract.COLUMN_KEY, RemoteConfigContract.COLUMN_OVERWRITE_VALUE))
        }

        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            val gate = CountDownLatch(1)
        }
    }

    /** The views of the given type in the activity's view tree. */
    private fun <T : View> views(type: Class<T>, view: View): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { views(type, view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The consent message (a plain view over the content) comes first; content loads once it is answered. */
    private fun acceptConsent(scenario: ActivityScenario<Activity>) {
        compose.settle()
        scenario.onActivity { StartHost.viewWithText(it.window.decorView, "Alle akzeptieren")!!.performClick() }
        compose.settle()
    }

    /** The profile icon of the discover tab opens the settings. */
    private fun openSettings() {
        compose.onNodeWithTag("navEntdecken").performClick()
        compose.settle()
        compose.onNodeWithTag("profileIcon").performClick()
        compose.settle()
    }

    /**
     * Settings → "Anmelden" opens the sign-in page in a web view. There the sign-in service signs the
     * reader in at the user API, leaves the two session cookies and ends on its completion callback
     * (the page's wdycf parameter). Returns the session's cookies.
     */
    private fun signIn(): String {
        openSettings()
        compose.onNodeWithText("Anmelden").performClick()
        compose.settle()
        val webView = views(WebView::class.java, ShadowDialog.getLatestDialog().window!!.decorView).first()
        val callback = Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("wdycf")!!
        val cookies = OkHttpClient().newCall(
            Request.Builder().url("$USER_API/login")
                .post("""{"username":"reader@stern.example","password":"plain-reader-1"}""".toRequestBody("application/json".toMediaType()))
                .build(),
        ).execute().use { response -> response.headers("Set-Cookie").map { it.substringBefore(";") } }
        cookies.forEach { CookieManager.getInstance().setCookie(callback, it) }
        val request = mainFrameRequest(callback)
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request))
        compose.settle()
        return cookies.joinToString(";")
    }

    private fun bookmarkIconUnder(tag: String) =
        hasAnyAncestor(hasTestTag(tag)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    private fun userApi(path: String, cookies: String) =
        OkHttpClient().newCall(Request.Builder().url("$USER_API/$path").header("Cookie", cookies).build()).execute()

    private fun bookmarkIds(cookies: String) = userApi("bookmarks", cookies).use { response ->
        JsonParser.parseString(response.body!!.string()).asJsonObject["items"].asJsonArray.map { it.asJsonObject["contentId"].asString }
    }

    private companion object {
        /** The user API on the local server, as the app's Development environment reaches it. */
        const val USER_API = "http://localhost:8089/user-api/user"

        /** A teaser headline of stubs/server-data/content/home.json. */
        const val HEADLINE = "Koalition einigt sich auf den Haushalt"

        /** The first media headline of the discover feed (stubs/server-data/content/discover.json), the gallery 1002. */
        const val DISCOVER_HEADLINE = "Winterlandschaften in Bildern"

        /** A teaser headline of home.json (and of the stern+ tab, a paid article) that the discover feed does not have. */
        const val HOME_ONLY_HEADLINE = "Eine Nacht in der Notaufnahme"

        const val PAID_ARTICLE_LINK = "selleza://deeplink.to/article?content=/gesellschaft/reportage-nachtschicht-1003.html"

        /** A paragraph of the stern+ article's body, which the barrier withholds. */
        const val PAID_BODY = "Um 20 Uhr beginnt die Schicht"

        /** The app's deep link to that article (stubs/server-data/content/articles/haushalt-einigung-1001.json). */
        const val ARTICLE_LINK = "selleza://article/politik/deutschland/haushalt-einigung-1001.html"

        /** The article's VG Wort key (its meta.vgWortPublicKey). */
        const val ARTICLE_VGWORT_KEY = "a1b2c3d4e5f60718293a4b5c6d7e8f90"

        /** The article's author line, shown only on the article screen. */
        const val ARTICLE_AUTHOR = "Von Anna Autorin"

        /** The deep link to the article with a live ticker (stubs/server-data/content/articles/gipfel-liveticker-1005.json). */
        const val TICKER_ARTICLE_LINK = "selleza://deeplink.to/article?content=/politik/ausland/gipfel-liveticker-1005.html"

        /** A teaser headline of the Politik section (stubs/server-data/content/sections/politik.json) that home does not have. */
        const val SECTION_ONLY_HEADLINE = "Der Gipfel in Brüssel im Liveticker"

        /** That article's author line (gipfel-liveticker-1005.json). */
        const val SECTION_ARTICLE_AUTHOR = "Von Dora Korrespondentin"

        /** stubs/server-data/content/articles/festival-trailer-1004.json: a read-aloud track and a video behind a vendor's consent. */
        const val TRAILER_ARTICLE_LINK = "selleza://deeplink.to/article?content=/kultur/festival-trailer-1004.html"

        /** The author line of the discover feed's first article (winterlandschaften-1002.json). */
        const val DISCOVER_ARTICLE_AUTHOR = "Von Bernd Bildredakteur"

        /** An entry of the settings page (stubs/server-data/content/settings.json). */
        const val SETTINGS_ENTRY = "Darstellung"

        /** The title of the consent message (stubs' consent stand-in). */
        const val CONSENT_TITLE = "Datenschutz"
    }
}
