/*
 * Robolectric tests for CompanionAppContentProvider and the logging built on it. The provider is
 * registered under getAuthority(app) when the test instance is built, before any resolver call.
 * Tests write rows through the app's ContentResolver to the logs, analytics, advertising,
 * remoteConfig and configuration paths. They read the rows back by turning cursors into lists with
 * generateSequence. The later tests first switch logging on with a configuration row. They then
 * drive CompanionLoggerRequestInterceptor, ApiModule's HTTP client and CompanionLogger's crash
 * handling. For network logs they poll networkRequestData until a row appears.
 */
package de.elletec.companionapp.logging

import android.content.ContentValues
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import de.elletec.companionapp.logging.data.AdvertisingContract
import de.elletec.companionapp.logging.data.AnalyticsContract
import de.elletec.companionapp.logging.data.AppLoggerContract
import de.elletec.companionapp.logging.data.CompanionAppContentProvider
import de.elletec.companionapp.logging.data.ConfigurationContract
import de.elletec.companionapp.logging.data.RemoteConfigContract
import de.elletec.companionapp.logging.data.getAuthority
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.elletec.companionapp.logging.logger.OverwrittenValue
import de.elletec.companionapp.logging.logger.RemoteConfigCompanion
import android.app.Application
import de.elletec.companionapp.logging.data.NetworkRequestContract
import de.elletec.companionapp.logging.logger.CompanionLoggerRequestInterceptor
import de.obvovan.stern.functionality.stern.api.ApiModule
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompanionAppContentProviderTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The authority is derived from the app, so the URIs below match the provider's registration.
     */
    private val authority = getAuthority(app)

    /**
     * JUnit builds a new instance per test, so each test registers the provider afresh.
     */
    init {
        Robolectric.setupContentProvider(CompanionAppContentProvider::class.java, authority)
    }

    @Test
    fun logLinesAreStoredAndQueried() {
        val uri = Uri.parse("content://$authority/logs")
        app.contentResolver.insert(uri, ContentValues().apply {
            put(AppLoggerContract.COLUMN_TIMESTAMP, 1L)
            put(AppLoggerContract.COLUMN_TYPE, "Error")
            put(AppLoggerContract.COLUMN_MESSAGE, "boom")
            put(AppLoggerContract.COLUMN_TAG, "Test")
        })

        val messages = app.contentResolver.query(uri, arrayOf(AppLoggerContract.COLUMN_MESSAGE), null, null, null)!!.use {
            // The sequence ends at the first null, which is what it yields once moveToNext returns
            // false after the last row.
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }

        assertEquals(listOf("boom"), messages)
    }

    @Test
    fun analyticsAreQueriedWithANullProjection() {
        val uri = Uri.parse("content://$authority/analytics")
        app.contentResolver.insert(uri, AnalyticsContract.toContentValues("app", "page_view", 1L, "Test"))

        // A null projection returns every column, so the event column is looked up by name.
        val events = app.contentResolver.query(uri, null, null, null, null)!!.use {
            generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(AnalyticsContract.COLUMN_EVENT)) else null }.toList()
        }

        assertEquals(listOf("page_view"), events)
    }

    @Test
    fun anAdvertisingItemUpdateChangesOnlyThatItem() {
        val uri = Uri.parse("content://$authority/advertising")
        // insert returns the new row's URI, and updating that URI touches only that row.
        val first = app.contentResolver.insert(uri, AdvertisingContract.toContentValues(1, "true", 1L, null, "/unit/a", null, null, "Loading"))!!
        app.contentResolver.insert(uri, AdvertisingContract.toContentValues(2, "true", 2L, null, "/unit/b", null, null, "Loading"))

        app.contentResolver.update(first, ContentValues().apply { put(AdvertisingContract.COLUMN_STATUS, "Loaded") }, null, null)

        // Sorting by _id keeps insertion order, so /unit/a comes before /unit/b.
        val statuses = app.contentResolver.query(uri, arrayOf(AdvertisingContract.COLUMN_AD_UNIT, AdvertisingContract.COLUMN_STATUS), null, null, "_id")!!.use {
            generateSequence { if (it.moveToNext()) it.getString(0) + "=" + it.getString(1) else null }.toList()
        }
        assertEquals(listOf("/unit/a=Loaded", "/unit/b=Loading"), statuses)
    }

    @Test
    fun anUpdateOfAMissingRemoteConfigRowInsertsIt() {
        val uri = Uri.parse("content://$authority/remoteConfig")

        app.contentResolver.update(uri, RemoteConfigContract.toContentValues("v2_auth_url", true, "https://a.example/"), "key = ?", arrayOf("v2_auth_url"))
        app.contentResolver.update(uri, RemoteConfigContract.toContentValues("v2_auth_url", true, "https://b.example/"), "key = ?", arrayOf("v2_auth_url"))

        val overwritten = RemoteConfigCompanion(CompanionLogger.Logger(app)).overwrittenValues()
        assertEquals(listOf(OverwrittenValue("v2_auth_url", "https://b.example/")), overwritten)
    }

    @Test
    fun networkRequestsAreLoggedByTheInterceptor() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("ok")) }
        // The ENABLED row is written before the client is built and the call is made.
        app.contentResolver.insert(Uri.parse("content://$authority/configuration"), ConfigurationContract.toContentValues(ConfigurationContract.Keys.ENABLED, "true"))
        val client = OkHttpClient.Builder().addInterceptor(CompanionLoggerRequestInterceptor(CompanionLogger.Logger(app))).build()

        client.newCall(Request.Builder().url(server.url("/api/content/home")).build()).execute().close()
        server.shutdown()

        val uri = Uri.parse("content://$authority/networkRequestData")
        // Up to 50 polls, 20 ms apart, give about one second. The sequence is lazy and stops at
        // the first non-empty result. If all 50 are empty, first throws NoSuchElementException.
        val urls = (1..50).asSequence().map {
            Thread.sleep(20)
            app.contentResolver.query(uri, arrayOf(NetworkRequestContract.COLUMN_URL), null, null, null)!!.use {
                generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
            }
        }.first { it.isNotEmpty() }
        assertEquals(listOf(server.url("/api/content/home").toString()), urls)
    }

    @Test
    fun credentialsAreMaskedInTheNetworkLogOfTheAppsClient() {
        // The response sets a cookie, so the response-header column also carries a credential that
        // must be masked.
        val server = MockWebServer().apply { enqueue(MockResponse().setHeader("set-cookie", "gujstc_oc=c00kie").setBody("ok")) }
        app.contentResolver.insert(Uri.parse("content://$authority/configuration"), ConfigurationContract.toContentValues(ConfigurationContract.Keys.ENABLED, "true"))
        // passOn forwards each request unchanged and fills the six interceptor parameters of
        // provideBasicHttpClient, so only the logger's handling is tested.
        val passOn = Interceptor { it.proceed(it.request()) }
        val client = ApiModule.provideBasicHttpClient(passOn, passOn, passOn, passOn, passOn, passOn, CompanionLogger.Logger(app), app).build()

        client.newCall(Request.Builder().url(server.url("/api/content/home")).header("Authorization", "Basic dXNlcjpwYXNz").header("user_token", "t0ken").build()).execute().close()
        server.shutdown()

        val uri = Uri.parse("content://$authority/networkRequestData")
        val logged = (1..50).asSequence().map {
            Thread.sleep(20)
            app.contentResolver.query(uri, arrayOf(NetworkRequestContract.COLUMN_REQUEST_HEADER, NetworkRequestContract.COLUMN_RESPONSE_HEADER), null, null, null)!!.use {
                generateSequence { if (it.moveToNext()) it.getString(0) + "\n" + it.getString(1) else null }.toList()
            }
        }.first { it.isNotEmpty() }.single()
        // None of the three credential values may appear. The logged text is the assertion
        // message, so a failure shows it.
        assertFalse(logged, listOf("dXNlcjpwYXNz", "t0ken", "c00kie").any { it in logged })
        // The Authorization header name stays in the log with "██" in place of its value.
        assertEquals(true, "Authorization:██" in logged)
    }

    @Test
    fun aCrashIsStoredBeforeThePreviousHandlerRuns() {
        app.contentResolver.insert(Uri.parse("content://$authority/configuration"), ConfigurationContract.toContentValues(ConfigurationContract.Keys.ENABLED, "true"))
        // The current handler is saved so that finally can restore it for later tests.
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        var storedWhenHandedOn: List<String>? = null
        // The previous handler ends the process on a device; here it records what was stored by then.
        Thread.setDefaultUncaughtExceptionHandler { _, _ ->
            storedWhenHandedOn = app.contentResolver.query(Uri.parse("content://$authority/logs"), arrayOf(AppLoggerContract.COLUMN_TYPE), null, null, null)!!.use {
                generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
            }
        }
        try {
            // Each write starts 200 ms late, so it is stored in time only if the crash handler waits for it.
            val late = Executor { task -> Thread { Thread.sleep(200); task.run() }.start() }.asCoroutineDispatcher()
            // The test relies on building the Logger installing a default handler that stores the
            // crash and then hands on to the handler set just above. The late dispatcher delays
            // that store by 200 ms.
            CompanionLogger.Logger(app, late)
            // The exception is handed straight to the handler on the test thread instead of being
            // thrown.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed)
        }
        // One "Crash" row already stored when the previous handler ran shows that the store
        // finished despite the 200 ms delay.
        assertEquals(listOf("Crash"), storedWhenHandedOn)
    }
}
