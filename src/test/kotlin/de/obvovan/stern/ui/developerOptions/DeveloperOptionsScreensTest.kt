/*
 * Drives each developer-options screen under Robolectric, feeding it a real view model built from
 * use cases and repositories out of DataLayerFixture, which sits on a per-test MockWebServer.
 * Navigation goes to a recording navigator that appends a label to `opened`, so tests assert on
 * exactly which screens were asked for and in what order. Asynchronous work is awaited with
 * settle, which moves the main looper's clock and gives background dispatchers real time until a
 * condition holds. Push tests swap in an in-memory PushRepository, and the WorkManager tests set
 * up a test WorkManager before anything is scheduled.
 */
package de.obvovan.stern.ui.developerOptions

import android.app.Application
import android.app.NotificationManager
import android.content.ClipboardManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.BuildConfig
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.abstractions.push.PushRepository
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl
import de.obvovan.stern.functionality.developer.options.data.tracking.DebugSettingsRepositoryImpl
import de.obvovan.stern.functionality.developer.options.data.tracking.LogTrackingEventsRepositoryImpl
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.developerOptions.service.environment.SaveEnvironmentUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.GetFcmTokenUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.GetFirebaseInstallIdUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.consent.ConsentScreen
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel
import de.obvovan.stern.ui.developerOptions.content.ContentDevScreen
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel
import de.obvovan.stern.ui.developerOptions.crashlytics.CrashlyticsScreen
import de.obvovan.stern.ui.developerOptions.environment.EnvironmentScreen
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel
import de.obvovan.stern.ui.developerOptions.eventTracking.TrackingEventsScreen
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel
import de.obvovan.stern.ui.developerOptions.imageLoading.ImageLoadingScreen
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel
import de.obvovan.stern.ui.developerOptions.networkTracking.NetworkTrackingScreen
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel
import de.obvovan.stern.ui.developerOptions.helpers.NotificationWorker
import de.obvovan.stern.ui.developerOptions.push.DeepLinkTestNotification
import de.obvovan.stern.ui.developerOptions.push.PushScreen
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel
import de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigScreen
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel
import de.obvovan.stern.ui.developerOptions.typography.DefaultTypographyPreview
import de.obvovan.stern.ui.developerOptions.typography.TypographyScreen
import java.io.IOException
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each developer screen, fed by its view model built from the app's own use cases and repositories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeveloperOptionsScreensTest {

    /**
     * Hosts a plain ComponentActivity; every test renders its screen through show, and the rule
     * allows one setContent per test, so each test shows exactly one screen.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit makes a new instance per test, so each test gets its own server and request count;
     * tearDown shuts it down even for tests that never call it.
     */
    private val server = MockWebServer()
    /**
     * Built on this server, the fixture supplies the app context, data sources, repositories, the
     * developer store and the remote config use case used below.
     */
    private val graph = DataLayerFixture(server)
    /**
     * Holds labels in call order and is compared with assertEquals on a list, so extra, missing or
     * reordered navigations all fail a test.
     */
    private val opened = mutableListOf<String>()

    /**
     * Each callback appends a fixed label; the article callback appends its id, so opening id
     * 33649844 records "article 33649844".
     */
    private val navigator = object : DeveloperOptionsScreenNavigator {
        override fun navigateFirebaseScreen() { opened += "consent" }
        override fun navigateNetworkTrackingScreen() { opened += "network" }
        override fun navigateCrashlyticsScreen() { opened += "crash" }
        override fun navigatePushScreen() { opened += "push" }
        override fun navigateChangeEnvironmentScreen() { opened += "environment" }
        override fun navigateTypographyScreen() { opened += "typography" }
        override fun navigateContentScreen() { opened += "content" }
        override fun navigateImageLoadingScreen() { opened += "image" }
        override fun navigateRemoteConfigScreen() { opened += "remote config" }
        override fun navigateArticleDetailScreen(id: String) { opened += "article $id" }
    }

    /**
     * Wraps the content in the light AppTheme so screens render with the app's colours and
     * typography rather than bare Material defaults.
     */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) =
        compose.setContent { AppTheme(isDarkTheme = false) { content() } }

    // The view models' timeouts and the remote config's tasks run on the main looper: let its clock move.
    private fun settle(until: () -> Boolean) {
        // The condition is checked before each step, so one that already holds returns without
        // moving the clock; otherwise there are up to 300 steps of 50 ms looper time, about 15 s
        // virtual and at least 6 s of real time.
        repeat(300) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // idleFor only runs main-looper tasks; the real sleep lets coroutines on
            // Dispatchers.IO and Default make progress between steps.
            Thread.sleep(20)
        }
        // One last check after the loop, so a condition reached in the final step still passes;
        // otherwise the test fails with this message.
        assertTrue("condition not reached", until())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun menuShowsTheAppVersionAndOpensTheTappedScreen() {
        // The menu's version text comes from BuildInfoProviderImpl, shown as name, hyphen, code: a
        // VERSION_NAME of 1.2 with VERSION_CODE 34 reads "1.2-34".
        val model = DeveloperOptionsViewModel(GetBuildInfoUseCase(BuildInfoProviderImpl()), AppMessageHandlerImpl(Dispatchers.Default))
        show { DeveloperOptionsScreen(navigator, model) }

        compose.onNodeWithText("${BuildConfig.VERSION_NAME}-${BuildConfig.VERSION_CODE}").assertIsDisplayed()
        // Two taps on different rows, and the list below must hold both labels in tap order, which
        // shows each row calls its own navigator method.
        compose.onNodeWithText("Remote Config").performClick()
        compose.onNodeWithText("Crashlytics").performClick()

        assertEquals(listOf("remote config", "crash"), opened)
    }

    @Test
    fun remoteConfigListsItsKeysWithTheirValues() {
        // The logger is initialised with the app context before the remote config view model is
        // built.
        CompanionLogger.init(graph.app)
        show { RemoteConfigScreen(RemoteConfigViewModel(graph.getRemoteConfigUseCase)) }
        // Remote config loads asynchronously, so the wait is for the "defaultPushTopic" key; once
        // it is there, the other key and the value "news" must also be on screen.
        settle { compose.onAllNodesWithText("defaultPushTopic").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("trackingBlockList").assertIsDisplayed()
        // "news" is the same default topic that the push test expects the topic switch to
        // subscribe to.
        compose.onNodeWithText("news").assertIsDisplayed()
    }

    @Test
    fun crashButtonThrowsForTheCrashReporter() {
        show { CrashlyticsScreen() }
        // The click's exception can surface from performClick or from waitForIdle; runCatching
        // keeps it so the message can be checked, and if nothing is thrown the result is null and
        // the assertion fails.
        val crash = runCatching {
            compose.onNodeWithText("Force a crash").performClick()
            compose.waitForIdle()
        }.exceptionOrNull()
        assertEquals("Test Crash", crash?.message)
    }

    @Test
    fun consentScreenShowsTheVendorsConsentOnceKnown() {
        // The use case is built with no arguments; the test writes its libState and reads back its
        // state.
        val consent = GetConsentStateUseCase()
        show { ConsentScreen(ConsentScreenViewModel(consent)) }

        // A known value is pushed only after the screen is shown, so the check covers the screen
        // updating from an earlier state.
        consent.libState.value = ConsentState(true, false, true, false, true, false, true, null)
        compose.waitForIdle()

        // The expected text is whatever state derives from libState, rendered with toString, so
        // the test does not depend on how the eight fields are laid out.
        compose.onNodeWithText(consent.state.value.toString()).assertIsDisplayed()
    }

    @Test
    fun networkTrackingRequestsTheHomeContent() {
        // One queued response: an index document whose main list is empty, enough for the home
        // request to succeed.
        server.enqueue(MockResponse().setBody("""{"type":"index","main":[]}"""))
        // Home content is read through the real content repository and user-login use case, so the
        // request goes out with the app's own path.
        val home = GetHomeContentUseCase(ContentRepositoryImpl(graph.contentDataSource()), GetUserInfoWithLoginStateUseCase(graph.userRepository))
        show { NetworkTrackingScreen(NetworkTrackingViewModel(home)) }

        compose.onNodeWithText("Get posts").performClick()
        // The request is made off the main thread, so the wait is on the server's request count
        // rather than on the UI.
        settle { server.requestCount > 0 }

        // takeRequest waits at most one second and returns null if nothing arrived, which makes
        // the path null and fails the assertion.
        assertEquals("/api/content/home", server.takeRequest(1, TimeUnit.SECONDS)?.path)
    }

    @Test
    fun imageLoadingBuildsTheRequestFromTheTypedFields() {
        // The model is kept in a variable so its state can be read directly after the typing and
        // taps.
        val model = ImageLoadingViewModel()
        show { ImageLoadingScreen(model) }

        // performTextInput adds to the field found by its label, while performTextReplacement
        // below overwrites whatever the height field already holds.
        compose.onNodeWithText("Suffix image Url").performTextInput("v2/picture.jpg")
        compose.onNodeWithText("Image Height").performTextReplacement("480")
        // The width is picked from the fixed list.
        compose.onNodeWithText("0").performClick()
        compose.onNodeWithText("960").performClick()

        assertEquals("v2/picture.jpg", model.suffixValue.value)
        assertEquals(480, model.heightValue.intValue)
        assertEquals(960, model.widthValue.intValue)
        // The built request carries the typed suffix unchanged.
        assertEquals("v2/picture.jpg", model.getImageRequest().suffix)
        // Non-numeric height is stored as 0.
        model.heightValueChanged("x")
        assertEquals(0, model.heightValue.intValue)
    }

    @Test
    fun environmentSwitchSavesTheChoiceAndAsksForARestart() {
        // The get and save use cases share this one repository, so a saved choice is what
        // getEnvironment reads back.
        val repository = EnvironmentRepositoryImpl(graph.developerStore)
        val getEnvironment = GetEnvironmentUseCase(repository, GetBuildInfoUseCase(BuildInfoProviderImpl()), Dispatchers.IO)
        show { EnvironmentScreen(EnvironmentViewModel(getEnvironment, SaveEnvironmentUseCase(repository))) }
        // The stored environment is read on Dispatchers.IO, so the rows appear only after that
        // read.
        settle { compose.onAllNodesWithText("Staging").fetchSemanticsNodes().isNotEmpty() }

        // Rows follow EnvironmentTypes: Development, Staging, Production.
        compose.onAllNodes(isToggleable())[1].performClick()
        // The dialog title is looked up from string resources, so the check follows the app's own
        // text.
        compose.onNodeWithText(graph.app.getString(R.string.dev_options_environment_update_dialog_title)).assertIsDisplayed()

        // The use case is called inside runBlocking on each step until the saved value reads back
        // as Staging.
        settle { runBlocking { getEnvironment() } == EnvironmentTypes.Staging }
    }

    @Test
    fun environmentSwitchShowsTheNewChoiceAsOn() {
        val repository = EnvironmentRepositoryImpl(graph.developerStore)
        val getEnvironment = GetEnvironmentUseCase(repository, GetBuildInfoUseCase(BuildInfoProviderImpl()), Dispatchers.IO)
        show { EnvironmentScreen(EnvironmentViewModel(getEnvironment, SaveEnvironmentUseCase(repository))) }
        settle { compose.onAllNodesWithText("Staging").fetchSemanticsNodes().isNotEmpty() }
        // Staging starts off, so the On state checked later can only come from the click.
        compose.onAllNodes(isToggleable())[1].assertIsOff()

        compose.onAllNodes(isToggleable())[1].performClick()

        // assertIsOn throws while the row is still off; runCatching turns that into the boolean
        // settle needs.
        settle { runCatching { compose.onAllNodes(isToggleable())[1].assertIsOn() }.isSuccess }
    }

    @Test
    fun contentIdOpensItsArticleAndAnEmptyIdNothing() {
        // The sequence is Go with an empty field, type an id, Go, Clean, Go.
        show { ContentDevScreen(navigator, ContentDevScreenViewModel()) }

        compose.onNodeWithText("Go").performClick()
        compose.onNodeWithText("ContentId or LinkUrl").performTextInput("33649844")
        compose.onNodeWithText("Go").performClick()
        compose.onNodeWithText("Clean").performClick()
        compose.onNodeWithText("Go").performClick()

        // Only one entry: neither Go before typing nor Go after Clean navigates, which shows Clean
        // empties the field and an empty id is ignored.
        assertEquals(listOf("article 33649844"), opened)
    }

    @Test
    fun typographyPreviewsShowTheTokenNamesWhenToggled() {
        // Responsive tokens read their composable getters through the composer.
        show {
            // The lambda passes all six preview parameters to DefaultTypographyPreview unchanged.
            TypographyScreen { typography, entry, text, toggle, min, max ->
                DefaultTypographyPreview(typography, entry, text, toggle, min, max)
            }
        }
        // The edit field and the previews all show "Lorem ipsum"; hasSetTextAction picks the
        // field, and replacing its text with "Probe" makes the previews tell apart from it.
        compose.onNode(hasText("Lorem ipsum") and hasSetTextAction()).performTextReplacement("Probe")
        val preview = hasText("Probe") and !hasSetTextAction()
        // The list is scrolled until a non-editable "Probe" preview is composed, so at least one
        // preview is on screen to gain a label.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(preview)
        val texts = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        // Counts every node carrying text before the toggle, giving the baseline for the assertion
        // below.
        val before = compose.onAllNodes(texts).fetchSemanticsNodes().size

        // The first toggleable node is taken as the switch that shows token names.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitForIdle()

        // Each shown preview gains its token's label.
        assertTrue(compose.onAllNodes(texts).fetchSemanticsNodes().size > before)
    }

    @Test
    fun trackingEventsAreListedDeletedAndTheBrazeAliasSaved() {
        // The repository writes on Dispatchers.IO, so the saved line appears only after a wait.
        val logs = LogTrackingEventsRepositoryImpl(graph.app, Dispatchers.IO)
        logs.saveTrackLog("screen_view", mapOf("screen" to "home"))
        // the line is written on the IO dispatcher, and the screen reads the logs once when it starts
        settle { logs.getTrackLogs().isNotEmpty() }
        // The user alias is stored in the same developer store the fixture provides.
        val settings = DebugSettingsRepositoryImpl(graph.developerStore)
        show { TrackingEventsScreen(TrackingEventsViewModel(logs, settings)) }
        // Substring match, since the row's text holds more than the event name.
        settle { compose.onAllNodesWithText("screen_view", substring = true).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Braze user alias").performTextInput("tester-2")
        compose.onNodeWithText("Save").performClick()
        // The alias is saved before the logs are deleted, and each effect is then awaited on its
        // own.
        compose.onNodeWithText("Delete all logs").performClick()
        settle { logs.getTrackLogs().isEmpty() }

        // The alias flow is read with first(), and the wait repeats until the saved value comes
        // back.
        settle { runBlocking { settings.getBrazeUserAlias().first() } == "tester-2" }
    }

    @Test
    fun pushScreenShowsTheIdsSwitchesTheTopicAndSchedulesATestNotification() {
        // Default executor here: this test only checks that work is enqueued, not that it runs.
        WorkManagerTestInitHelper.initializeTestWorkManager(graph.app, Configuration.Builder().build())
        CompanionLogger.init(graph.app)
        val calls = mutableListOf<String>()
        // Fixed ids and recorded topic calls let the test check the copy text and the exact
        // subscription call.
        val push = object : PushRepository {
            override suspend fun currentFirebaseInstallationId() = "fid-7"
            override suspend fun currentToken() = "fcm-7"
            override suspend fun subscribeToTopic(topic: String) { calls += "subscribe $topic" }
            override suspend fun unsubscribeFromTopic(topic: String) { calls += "unsubscribe $topic" }
        }
        val model = pushModel(push)
        // Checks the precondition that notifications are enabled for the app, so a failure shows
        // here rather than inside the screen.
        assertTrue(graph.app.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled())
        show { PushScreen(model) }
        // The ids are fetched asynchronously; the install id appearing means loading is done.
        settle { compose.onAllNodesWithText("fid-7").fetchSemanticsNodes().isNotEmpty() }

        // The first Copy takes the FCM token.
        compose.onAllNodesWithText("Copy")[0].performClick()
        compose.waitForIdle()
        val clipboard = graph.app.getSystemService(ClipboardManager::class.java)!!
        // The copied text is read back from the clipboard's first item.
        assertEquals("fcm-7", clipboard.primaryClip?.getItemAt(0)?.text?.toString())

        // The topic switch subscribes to the remote config's default topic.
        compose.onAllNodes(isToggleable())[0].performClick()
        settle { calls.isNotEmpty() }
        // Exactly one call, a subscribe with the remote config's "news"; an unsubscribe or a
        // second call would fail.
        assertEquals(listOf("subscribe news"), calls)

        // The button may lie below the fold, so it is scrolled into view before the click.
        compose.onNodeWithText("Send home notification").performScrollTo().performClick()
        compose.waitForIdle()
        // The tag is the worker's fully qualified class name, the same tag the other tests read
        // through NotificationWorker::class.java.name.
        val work = WorkManager.getInstance(graph.app).getWorkInfosByTag("de.obvovan.stern.ui.developerOptions.helpers.NotificationWorker").get()
        // Exactly one request enqueued, so a single click schedules one notification.
        assertEquals(1, work.size)
    }

    /** Without a Firebase backend the token fetch fails: the screen stays, with the install id and no token. */
    @Test
    fun pushScreenOutlivesAFailedTokenFetch() {
        val push = object : PushRepository {
            override suspend fun currentFirebaseInstallationId() = "fid-8"
            // The token fetch throws, while the install id still resolves.
            override suspend fun currentToken(): String = throw IOException("SERVICE_NOT_AVAILABLE")
            override suspend fun subscribeToTopic(topic: String) = Unit
            override suspend fun unsubscribeFromTopic(topic: String) = Unit
        }
        show { PushScreen(pushModel(push)) }
        // Passing needs only the install id to appear; an escaped exception or a torn-down screen
        // would keep it from showing.
        settle { compose.onAllNodesWithText("fid-8").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun pushSwitchedOffKeepsTheGrantedPermission() {
        val push = object : PushRepository {
            override suspend fun currentFirebaseInstallationId() = "fid-9"
            override suspend fun currentToken() = "fcm-9"
            override suspend fun subscribeToTopic(topic: String) = Unit
            override suspend fun unsubscribeFromTopic(topic: String) = Unit
        }
        show { PushScreen(pushModel(push)) }
        settle { compose.onAllNodesWithText("fid-9").fetchSemanticsNodes().isNotEmpty() }

        // The switch is turned on, then off, with each state awaited before the next click.
        compose.onAllNodes(isToggleable())[0].performClick()
        settle { runCatching { compose.onAllNodes(isToggleable())[0].assertIsOn() }.isSuccess }
        compose.onAllNodes(isToggleable())[0].performClick()
        settle { runCatching { compose.onAllNodes(isToggleable())[0].assertIsOff() }.isSuccess }

        // After switching off, the permission line still reads granted.
        compose.onNodeWithText("Notification permission: granted").assertIsDisplayed()
    }

    /**
     * Both id use cases and the topic use case share the given fake, and the topic use case also
     * reads remote config through a repository built from the module's factory functions on
     * Dispatchers.IO.
     */
    private fun pushModel(push: PushRepository): PushScreenViewModel {
        val remoteConfig = RemoteConfigModule.provideRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(RemoteConfigModule.provideMoshi(), RemoteConfigModule.provideRemoteConfigCompanion(CompanionLogger.Logger(graph.app))),
            Dispatchers.IO,
        )
        return PushScreenViewModel(
            GetFcmTokenUseCase(push), GetFirebaseInstallIdUseCase(push), PushTopicSubscriptionUseCase(push, remoteConfig), AppMessageHandlerImpl(Dispatchers.Default),
        )
    }

    @Test
    fun deepLinkNotificationOpensTheTypedLinkAndABlankLinkOnlyAsksForOne() {
        // SynchronousExecutor runs the worker on the calling thread once the test driver releases
        // it.
        WorkManagerTestInitHelper.initializeTestWorkManager(graph.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val messages = mutableListOf<String>()
        // The screen's messages are collected in order instead of being shown.
        show { DeepLinkTestNotification { messages += it } }

        // The first click comes with an empty field, the second after a link is typed.
        compose.onNodeWithText("Send deep link notification").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("selleza://article?content=33649844&presentation=modal")
        compose.onNodeWithText("Send deep link notification").performClick()
        // The empty field only produces the prompt; the typed link produces the scheduling
        // message.
        assertEquals(listOf("Add Full Deep Link", "creating notification in 5 seconds.."), messages)

        // After its 5 s delay the worker posts a notification that opens the typed link.
        val work = WorkManager.getInstance(graph.app).getWorkInfosByTag(NotificationWorker::class.java.name).get().single()
        // The request keeps its 5000 ms delay, so nothing runs until the driver says the delay is
        // met.
        assertEquals(5_000L, work.initialDelayMillis)
        // Marks the delay as met so the worker runs now instead of after five real seconds.
        WorkManagerTestInitHelper.getTestDriver(graph.app)!!.setInitialDelayMet(work.id)
        val notifications = shadowOf(graph.app.getSystemService(NotificationManager::class.java)!!)
        settle { notifications.allNotifications.isNotEmpty() }
        // The notification's tap intent carries the typed link unchanged as its data.
        assertEquals(
            "selleza://article?content=33649844&presentation=modal",
            shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.dataString,
        )
    }
}
