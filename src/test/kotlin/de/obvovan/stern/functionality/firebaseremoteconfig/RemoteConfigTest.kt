/*
 * Checks the remote config layer in three ways: the in-app defaults, including the URL rules that
 * decide where a link opens; an override written through the companion app's content provider
 * winning on refresh; and Moshi parsing a rule whose action object carries an extra key. Each test
 * builds its own DataLayerFixture on a MockWebServer, and the server is shut down afterwards.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig

import android.net.Uri
import de.elletec.companionapp.logging.data.CompanionAppContentProvider
import de.elletec.companionapp.logging.data.RemoteConfigContract
import de.elletec.companionapp.logging.data.getAuthority
import de.obvovan.stern.BuildConfig
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RefreshRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.ActionEntity
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.RuleEntity
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.UrlRulesEntity
import de.obvovan.stern.functionality.firebaseremoteconfig.data.matchUrlToAction
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.elletec.companionapp.logging.logger.CompanionLogger
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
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
        // The timeout makes a flow that never emits fail after 10 seconds instead of hanging the
        // test.
        val config = withTimeout(10_000) { graph.getRemoteConfigUseCase().first() }

        assertEquals("news", config.defaultPushTopic)
        // the force update data: the oldest version still allowed and where to update
        assertEquals("1.0.0", config.minAppVersion)
        assertTrue(config.storeLink.startsWith("https://play.google.com/"))
        assertEquals(1.hours, config.contentAutoRefreshInterval)
        assertEquals(24.hours, config.subscriptionToastCooldownDuration)
        // the URL rules: the app's article addresses (as the content API links them, or on the
        // web) open the article screen, its section addresses the section page, its other
        // addresses the in-app browser; other sites' addresses go to the system
        val article = Action.NavigateAction(Destination.Content("1001", DestinationType.Details))
        // Both the bare path and the absolute URL on the app's domain must resolve to the same
        // article. The expected id 1001 is the number ending ARTICLE_PATH's file name.
        for (url in listOf(ARTICLE_PATH, "https://www.stern.example$ARTICLE_PATH")) {
            assertEquals(article, flowOf(config).matchUrlToAction(url, BuildConfig.APP_DOMAIN))
        }
        // The section address "/politik/" is expected as content "/politik", without the trailing
        // slash.
        assertEquals(Action.NavigateAction(Destination.Content("/politik", DestinationType.Details)),
            flowOf(config).matchUrlToAction("/politik/", BuildConfig.APP_DOMAIN))
        // An app-domain address that is neither an article nor a section opens the in-app browser.
        assertEquals(Action.NavigateAction(Destination.Browser(false, DestinationType.Details)),
            flowOf(config).matchUrlToAction("https://www.stern.example/impressum/", BuildConfig.APP_DOMAIN))
        // The path is the same as a section's, but a foreign host still yields SystemAction.
        assertEquals(Action.SystemAction, flowOf(config).matchUrlToAction("https://www.example.org/politik/", BuildConfig.APP_DOMAIN))
    }

    @Test
    fun aValueOverwrittenInTheCompanionAppWins() = runBlocking {
        val authority = getAuthority(graph.app)
        // Registers the companion provider under the app's own authority, so the data source's
        // companion finds the inserted row.
        Robolectric.setupContentProvider(CompanionAppContentProvider::class.java, authority)
        // Stores an overriding value "breaking" for the key v2_default_push_topic.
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

        // Returns a nullable config; the safe calls below turn a null into failed assertions.
        val refreshed = RefreshRemoteConfigUseCase(repository)()

        assertEquals("breaking", refreshed?.defaultPushTopic)
        // A key that was not overridden keeps its value, so the override touches only its own key.
        assertEquals(3, refreshed?.galleryPaidLimit)
    }

    @Test
    fun aRuleWhoseActionHoldsASecondKeyIsRead() {
        // The action object holds "system" and an extra "comment" key; the extra key must not stop
        // the rule from parsing as SystemActionEntity.
        val rules = RemoteConfigModule.provideMoshi().adapter(UrlRulesEntity::class.java)
            .fromJson("""{"rules":[{"patterns":["^https?://"],"action":{"system":{},"comment":"other sites"}}]}""")

        assertEquals(listOf(RuleEntity(listOf("^https?://"), ActionEntity.SystemActionEntity)), rules?.rulesEntity)
    }

    private companion object {
        /** An article address as stubs/server-data links it (haushalt-einigung-1001.json). */
        const val ARTICLE_PATH = "/politik/deutschland/haushalt-einigung-1001.html"
    }
}
