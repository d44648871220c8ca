package de.obvovan.stern.functionality.firebaseremoteconfig

import android.net.Uri
import de.elletec.companionapp.logging.data.CompanionAppContentProvider
import de.elletec.companionapp.logging.data.RemoteConfigContract
import de.elletec.companionapp.logging.data.getAuthority
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RefreshRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigRepository
import de.elletec.companionapp.logging.logger.CompanionLogger
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    private val server = MockWebServer()
    private val graph = DataLayerFixture(server)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theInAppDefaultsAreInForce() = runBlocking {
        val config = withTimeout(10_000) { graph.getRemoteConfigUseCase().first() }

        assertEquals("news", config.defaultPushTopic)
        // the force update data: the oldest version still allowed and where to update
        assertEquals("1.0.0", config.minAppVersion)
        assertTrue(config.storeLink.startsWith("https://play.google.com/"))
        assertEquals(1.hours, config.contentAutoRefreshInterval)
        assertEquals(24.hours, config.subscriptionToastCooldownDuration)
        assertTrue(config.urlHandlingRules.rules.isEmpty())
    }

    @Test
    fun aValueOverwrittenInTheCompanionAppWins() = runBlocking {
        val authority = getAuthority(graph.app)
        Robolectric.setupContentProvider(CompanionAppContentProvider::class.java, authority)
        graph.app.contentResolver.insert(
            Uri.parse("content://$authority/remoteConfig"),
            RemoteConfigContract.toContentValues("v2_default_push_topic", true, "breaking"),
        )
        val repository = FirebaseRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(
                RemoteConfigModule.provideMoshi(),
                RemoteConfigModule.provideRemoteConfigCompanion(CompanionLogger.Logger(graph.app)),
            ),
            Dispatchers.IO,
        )

        val refreshed = RefreshRemoteConfigUseCase(repository)()

        assertEquals("breaking", refreshed?.defaultPushTopic)
        assertEquals(3, refreshed?.galleryPaidLimit)
    }
}
