/*
 * Checks that GoogleAnalyticsBuilder, given a FirebaseAnalytics instance and a remote config with
 * Google Analytics enabled, registers four plugins with the core's PluginEventManager. The test
 * waits for the registrations and then compares their names.
 */
package de.cyletra.player.googleAnalytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class GoogleAnalyticsBuilderTest {

    private val host = PlayerTestHost(remoteConfig = """{"googleAnalytics":{"enable":true}}""")

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `build registers the reporting and the player, content and ad plugins when remote config enables GA`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // FirebaseAnalytics.getInstance needs a default FirebaseApp, so one is initialised first
        // with an application id, API key and project id.
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        // Preparing a video makes the core fetch the remote config that enables Google Analytics.
        host.prepare(host.video("clip"))

        GoogleAnalyticsBuilder(FirebaseAnalytics.getInstance(app)).build()

        val plugins = PlayerCoreKoinContext.koin.get<PluginEventManager>().registeredPlugins
        // Takes a snapshot of the registered plugins and keeps only the names that start with
        // Google, leaving out the core's other plugins.
        fun gaPlugins() = plugins.toList().map { it.plugin.name }.filter { it.startsWith("Google") }.toSet()
        // Registration may finish after build returns, so the looper is pumped until four such
        // plugins exist or ten seconds pass.
        host.idleUntil { gaPlugins().size == 4 }
        assertEquals(
            setOf("GoogleAnalyticsReporting", "GoogleAnalyticsPlayerPlugin", "GoogleAnalyticsContentPlugin", "GoogleAnalyticsAdPlugin"),
            gaPlugins(),
        )
    }
}
