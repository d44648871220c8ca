/*
 * Checks the developer-options data layer against a DataLayerFixture served by a MockWebServer.
 * The tests cover four behaviours: the saved environment choosing the app's hosts, tracking events
 * being logged only outside production and listed newest first, the Braze alias being persisted,
 * and push topic subscription following the remote config's default topic. The environment
 * repository and getEnvironment share the fixture's developerStore, so a save made through
 * SaveEnvironmentUseCase is what later reads see. JUnit builds a new instance for every test, so
 * the server, fixture and repositories are new each time.
 */
package de.obvovan.stern.functionality.developer.options

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import de.obvovan.stern.BuildConfig
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.di.impl.SternBuildConfigProvider
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.abstractions.push.PushRepository
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl
import de.obvovan.stern.functionality.developer.options.data.tracking.DebugSettingsRepositoryImpl
import de.obvovan.stern.functionality.developer.options.data.tracking.LogTrackingEventsRepositoryImpl
import de.obvovan.stern.functionality.developerOptions.service.environment.GetBaseUrlPerEnvironmentUseCase
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.developerOptions.service.environment.SaveEnvironmentUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase
import de.obvovan.stern.functionality.developerOptions.service.tracking.GetTrackingEventLogs
import de.obvovan.stern.functionality.developerOptions.service.tracking.SaveTrackingEventLogs
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.elletec.companionapp.logging.logger.CompanionLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsDataTest {

    /**
     * Shut down after every test in tearDown.
     */
    private val server = MockWebServer()
    private val graph = DataLayerFixture(server)
    private val environmentRepository = EnvironmentRepositoryImpl(graph.developerStore)
    /**
     * Resolves the active environment from the saved choice, and from the build info when nothing
     * is saved.
     */
    private val getEnvironment = GetEnvironmentUseCase(environmentRepository, GetBuildInfoUseCase(BuildInfoProviderImpl()), Dispatchers.IO)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theChosenEnvironmentSetsTheHostsOfTheApp() = runBlocking {
        // The same provider instance is asserted before and after the save, so the test expects it
        // to follow later saves rather than fix its hosts at construction.
        val hosts = SternBuildConfigProvider(getEnvironment)
        // With nothing saved, the build's own environment (a release build: production) is used.
        assertEquals(EnvironmentTypes.Production, getEnvironment())
        assertEquals(BuildConfig.PROD_BASE_URL, hosts.baseUrl)

        // After this, baseUrl, baseUserUrl and the image URL must all switch to the DEV values.
        SaveEnvironmentUseCase(environmentRepository)(SaveEnvironmentUseCase.Params(EnvironmentTypes.Development))

        assertEquals(BuildConfig.DEV_BASE_URL, hosts.baseUrl)
        assertEquals(BuildConfig.DEV_USER_URL, hosts.baseUserUrl)
        // The image base URL goes through a third route, the per-environment use case fed with the
        // same getEnvironment and hosts.
        assertEquals(BuildConfig.DEV_IMAGE_URL, GetBaseUrlPerEnvironmentUseCase(getEnvironment, hosts).getBaseImageUrl())
    }

    @Test
    fun trackingEventsAreLoggedNewestFirstOutsideProduction() = runBlocking {
        val repository = LogTrackingEventsRepositoryImpl(graph.app, Dispatchers.IO)
        val save = SaveTrackingEventLogs(repository, getEnvironment)
        save(SaveTrackingEventLogs.Params("ignored_in_production", null))
        // Only from here on, in Staging, are events expected to be kept.
        SaveEnvironmentUseCase(environmentRepository)(SaveEnvironmentUseCase.Params(EnvironmentTypes.Staging))

        save(SaveTrackingEventLogs.Params("screen_view", mapOf("screen" to "home")))
        // The pauses space the two saves apart in time, so that a newest-first order can tell them
        // apart.
        delay(200)
        save(SaveTrackingEventLogs.Params("article_read", null))
        delay(200)

        val logs = GetTrackingEventLogs(repository)().first()
        assertEquals(listOf("article_read", "screen_view"), logs.map { it.eventName })
        // In the newest-first list index 1 is screen_view, whose map {screen to home} is expected
        // as the string "screen=home".
        assertEquals("screen=home", logs[1].data)
    }

    @Test
    fun aTrackingValueWithALineBreakStillListsItsEvent() = runBlocking {
        val repository = LogTrackingEventsRepositoryImpl(graph.app, Dispatchers.IO)
        SaveEnvironmentUseCase(environmentRepository)(SaveEnvironmentUseCase.Params(EnvironmentTypes.Staging))

        // The data value contains a newline, and the event must still appear in the list that is
        // read back.
        SaveTrackingEventLogs(repository, getEnvironment)(SaveTrackingEventLogs.Params("share", mapOf("title" to "Erste Zeile\nZweite Zeile")))
        delay(200)

        val logs = GetTrackingEventLogs(repository)().first()
        assertEquals("share", logs.last().eventName)
    }

    @Test
    fun theBrazeAliasIsKept() = runBlocking {
        // Backed by the same developerStore as the environment repository.
        val repository = DebugSettingsRepositoryImpl(graph.developerStore)

        repository.saveBrazeUserAlias("tester-1")

        assertEquals("tester-1", repository.getBrazeUserAlias().first())
    }

    @Test
    fun pushFollowsTheDefaultTopicOfTheRemoteConfig() {
        val calls = mutableListOf<String>()
        // A fake that appends each subscribe or unsubscribe call to calls, so the order of calls
        // can be asserted.
        val push = object : PushRepository {
            override suspend fun currentFirebaseInstallationId() = "fid-1"
            override suspend fun currentToken() = "fcm-1"
            override suspend fun subscribeToTopic(topic: String) { calls += "subscribe $topic" }
            override suspend fun unsubscribeFromTopic(topic: String) { calls += "unsubscribe $topic" }
        }
        // Built with the module's real providers, so the default topic comes from the in-app
        // remote config defaults.
        val remoteConfig = RemoteConfigModule.provideRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(
                RemoteConfigModule.provideMoshi(),
                RemoteConfigModule.provideRemoteConfigCompanion(CompanionLogger.Logger(graph.app)),
            ),
            Dispatchers.IO,
        )
        val useCase = PushTopicSubscriptionUseCase(push, remoteConfig)

        // the remote config's tasks complete on the main looper: keep it running while the use case waits
        val run = CoroutineScope(Dispatchers.IO).async {
            useCase.enableAutoSubscribeToDefaultTopic(true)
            useCase.enableAutoSubscribeToDefaultTopic(false)
        }
        // bounded, so a use case that never finishes fails the test instead of hanging the run
        val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        // Advances Robolectric's main looper in 10 ms steps until the work finishes or 30 seconds
        // pass.
        while (!run.isCompleted && System.nanoTime() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertTrue("the push use case did not finish", run.isCompleted)
        // await rethrows any exception the use case threw.
        runBlocking { run.await() }

        // Enabling subscribes to the default topic "news", disabling unsubscribes from it, and the
        // calls happen in that order.
        assertEquals(listOf("subscribe news", "unsubscribe news"), calls)
    }
}
