/*
 * Drives the consent manager through a consent UI shown in a Robolectric activity and checks which
 * vendors end up enabled. Each tracking vendor is a fake that records the last setEnabled call,
 * and every ConsentState the manager emits is collected into states, so a test clicks buttons and
 * then inspects states.last() and the fakes. Collaborators the manager does not really need are
 * dynamic proxies that answer only the methods named and throw for any other call. consentLib()
 * must run after setUp has created the activity, and it also sets manager, so tests that touch
 * manager call it first. The process-wide tracker factory is reset before each test so no state
 * carries over.
 */
package de.obvovan.stern.functionality.consent

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.functionality.consent.vendors.AdaVendorLib
import de.obvovan.stern.functionality.consent.vendors.OutBrainVendorLib
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.content.usecases.GetAdsConfigurationUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.UrlHandlingRules
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProvider
import de.obvovan.stern.functionality.tracking.braze.BrazeTrackerProvider
import de.obvovan.stern.functionality.tracking.entities.VgWortEvent
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProvider
import de.obvovan.stern.functionality.tracking.firebase.FirebasePerformanceProvider
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProvider
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.selleza.analytics.data.AdjustEventType
import de.selleza.analytics.data.BrazeEvent
import de.selleza.analytics.firebase.FirebaseUser
import de.selleza.analytics.AnalyticsTrackerFactory
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppConsentManagerTest {

    /**
     * enabled stays null until the manager calls setEnabled, so comparing it with true or false
     * also shows that a call happened; isEnabled is true only for an explicit true.
     */
    private open class FakeVendor(override val vendorType: Vendors) : VendorLibrary {
        var enabled: Boolean? = null
        override fun isEnabled() = enabled == true
        override suspend fun setEnabled(isVendorAccepted: Boolean, purposeGrants: Map<String, List<String>>) {
            enabled = isVendorAccepted
        }
    }

    /**
     * Events and user updates go into copy-on-write lists because the app-open test polls them
     * from the test thread while they are appended.
     */
    private val firebase = object : FakeVendor(Vendors.Firebase), FirebaseAnalyticsProvider {
        val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
        val users = CopyOnWriteArrayList<FirebaseUser>()
        override fun updateUser(user: FirebaseUser) { users += user }
        override fun sendEvent(eventName: String, parameter: Map<String, Any?>) { events += eventName to parameter }
    }
    private val performance = object : FakeVendor(Vendors.FirebasePerformance), FirebasePerformanceProvider {}
    private val nielsen = object : FakeVendor(Vendors.Nielsen), NielsenAnalyticsProvider {
        override fun loadMetadata(metadata: Map<String, String>) = Unit
        override fun stop() = Unit
    }
    private val vgWort = object : FakeVendor(Vendors.VGWort), VgwortAnalyticsProvider {
        override fun trackEvent(trackingEvent: VgWortEvent) = Unit
    }
    private val adjust = object : FakeVendor(Vendors.Adjust), AdjustTrackerProvider {
        override fun sendEvent(eventType: AdjustEventType) = Unit
    }
    private val braze = object : FakeVendor(Vendors.Braze), BrazeTrackerProvider {
        override fun sendEvent(event: BrazeEvent) = Unit
        override fun updateUserId(id: String?) = Unit
    }

    /**
     * Every ConsentState in emission order; tests read only the last one.
     */
    private val states = mutableListOf<ConsentState>()
    /**
     * Unconfined runs the collector in whatever thread emits, so a state is in the list as soon as
     * it is emitted; the scope is cancelled in tearDown.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined)
    private lateinit var activity: FragmentActivity
    private lateinit var manager: AppConsentManager
    /**
     * Kept in a field so a test can read the state it holds after the manager has used it.
     */
    private val getConsentStateUseCase = GetConsentStateUseCase()

    /**
     * Builds a JDK proxy for interface T that routes each call by method name to answer; a null
     * answer throws UnsupportedOperationException naming the method, so an unexpected call fails
     * the test, and a method whose real result is null cannot be stubbed this way.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: throw UnsupportedOperationException(method.name)
        } as T

    /**
     * Only the Firebase switch varies; every other value is fixed, with Nielsen, Adjust, Braze and
     * Outbrain switched on.
     */
    private fun remoteConfig(firebaseEnabled: Boolean) = RemoteConfig(
        minAppVersion = "1.0", storeLink = "", consentOverlayFooter = "", urlHandlingRules = UrlHandlingRules(emptyList()),
        defaultPushTopic = "", nielsenTrackingEnabled = true, firebaseTrackingEnabled = firebaseEnabled,
        adjustTrackingEnabled = true, brazeTrackingEnabled = true, opulentDropCapEnabled = false, outbrainEnabled = true,
        contentAutoRefreshInterval = 5.minutes, trackingBlockList = "", galleryPaidLimit = 0, authUrl = "",
        subscriptionToastCooldownDuration = 5.minutes, subscriptionToastEnabled = false, sternExtraUrl = null,
    )

    /**
     * Wires a fresh manager over the fakes, starts collecting its states and binds the consent
     * library to the current activity; the config values are arbitrary test ones.
     */
    private fun consentLib(firebaseEnabled: Boolean = true): SourcePointConsentLib {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val buildInfo = GetBuildInfoUseCase(object : BuildInfoProvider {
            override fun getBuildInfo() = BuildInfo(
                "1.0", 1, "de.obvovan.stern", EnvironmentTypes.Development, "", "", "", "", "nielsen-app",
                "outbrain-key", "", "", "", "", true, "adjust-token", "ad-app", "braze-token", "braze.example.org",
            )
        })
        // The content repository proxy answers no method at all, the remote config proxy answers
        // only getRemoteConfig, and the user repository proxy reports no user through
        // flowOf(null).
        manager = AppConsentManager(
            firebase, performance, nielsen, vgWort, adjust, braze,
            OutBrainVendorLib(context, buildInfo),
            AdaVendorLib(context, buildInfo, GetAdsConfigurationUseCase(proxy<ContentRepository> { null }), Dispatchers.Unconfined),
            context,
            GetRemoteConfigUseCase(proxy<RemoteConfigRepository> { if (it == "getRemoteConfig") flowOf(remoteConfig(firebaseEnabled)) else null }),
            GetUserInfoUseCase(proxy<UserRepository> { if (it == "getUserInfo") flowOf(null) else null }),
            getConsentStateUseCase,
            Dispatchers.Unconfined,
        )
        // Collection starts before the library is returned, so states produced by the first click
        // are already recorded.
        collector.launch { manager.consentStateFlow.collect { states += it } }
        return SourcePointConsentLib(activity, manager, SourcePointConfig("pm-1", 1, "test.property", 2))
    }

    /**
     * Searches the activity's view tree depth first for a Button whose text matches exactly and
     * clicks the first one found, failing with the text if none is shown.
     */
    private fun clickButton(text: String) {
        fun find(view: View): Button? = when (view) {
            is Button -> view.takeIf { it.text == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val button = checkNotNull(find(activity.window.decorView)) { "no button '$text' shown" }
        button.performClick()
        // Running the main looper's queued work lets whatever the click posted finish before the
        // test reads states.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun setUp() {
        // The tracker factory is process-wide; start each test from an uninitialized one.
        AnalyticsTrackerFactory::class.java.getDeclaredField("sharedInstance").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        collector.cancel()
    }

    @Test
    fun acceptingTheConsentMessageTurnsTheVendorsOn() {
        val lib = consentLib()
        lib.loadMessage()
        assertTrue(lib.isUiVisible.value)

        clickButton("Alle akzeptieren")

        assertFalse(lib.isUiVisible.value)
        val state = states.last()
        // Every vendor flag, ixvaLor included, is on after accepting everything.
        assertTrue(state.firebase && state.braze && state.nielsen && state.adjust && state.vgWort && state.outBrain && state.ixvaLor)
        assertEquals(true, firebase.enabled)
        // The performance fake is enabled along with the Firebase one.
        assertEquals(true, performance.enabled)
    }

    @Test
    fun initializeTracksTheAppOpenOnceConsentIsSettled() {
        val lib = consentLib()
        // initialize runs before the factory's switches are set and before a second activity
        // starts, and no event may be sent until consent is given.
        manager.initialize()
        AnalyticsTrackerFactory.instance.setTrackingEnabled(
            adjustTrackingEnabled = false,
            brazeTrackingEnabled = false,
            firebaseTrackingEnabled = true,
            nielsenTrackingEnabled = false,
        )
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertTrue(firebase.events.isEmpty())

        lib.loadMessage()
        clickButton("Alle akzeptieren")

        val end = System.currentTimeMillis() + 5_000
        // Polls every 10 ms for at most 5 seconds, since the event can arrive after the click
        // returns.
        while (firebase.events.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals("app_open" to "cold_open", firebase.events.first().let { it.first to it.second["app_open_type"] })
        assertEquals(true, getConsentStateUseCase.state.value?.firebase)
        // The user repository proxy reports no user, so the login_status property is the string
        // false.
        assertEquals("false", firebase.users.last().properties["login_status"])
    }

    @Test
    fun rejectingInThePrivacyManagerTurnsOffVendorsThatNeedAPurposeGrant() {
        val lib = consentLib()
        lib.loadMessage()
        clickButton("Alle akzeptieren")

        lib.loadPrivacyManager()
        // The privacy manager is opened after a full accept, so the flags below show what the
        // reject changed.
        clickButton("Ablehnen")

        val state = states.last()
        assertFalse(state.firebase)
        assertFalse(state.braze)
        assertFalse(state.ixvaLor)
        // Nielsen, Adjust and VG Wort need no purpose grant.
        assertTrue(state.nielsen && state.adjust && state.vgWort)
        assertEquals(false, firebase.enabled)
    }

    @Test
    fun remoteSwitchKeepsAVendorOffDespiteConsent() {
        val lib = consentLib(firebaseEnabled = false)
        lib.loadMessage()
        clickButton("Alle akzeptieren")

        assertFalse(states.last().firebase)
        assertEquals(false, firebase.enabled)
        // The performance fake follows the same Firebase switch.
        assertEquals(false, performance.enabled)
        // Braze is not covered by that switch and stays on.
        assertTrue(states.last().braze)
    }
}
