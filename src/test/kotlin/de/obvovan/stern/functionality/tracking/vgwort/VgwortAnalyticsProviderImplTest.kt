/*
 * Checks that the VG Wort provider sends an article-read request through a real Retrofit stack to
 * a MockWebServer, but only once consent is given. Each test instance starts its own server in the
 * field initializer and shuts it down in tearDown.
 */
package de.obvovan.stern.functionality.tracking.vgwort

import de.obvovan.stern.functionality.tracking.entities.VgWortEvent
import de.obvovan.stern.functionality.vgwort.data.TrackVgwortUseCase
import de.obvovan.stern.functionality.vgwort.data.VgwortRepositoryImpl
import de.obvovan.stern.functionality.vgwort.data.api.VgwortApi
import de.obvovan.stern.functionality.vgwort.data.api.VgwortRemoteDataSourceImpl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit

class VgwortAnalyticsProviderImplTest {

    private val server = MockWebServer().apply { start() }

    private val provider = VgwortAnalyticsProviderImpl(
        TrackVgwortUseCase(
            VgwortRepositoryImpl(
                VgwortRemoteDataSourceImpl(
                    Retrofit.Builder().baseUrl(server.url("/")).build().create(VgwortApi::class.java)
                )
            )
        ),
        Dispatchers.IO,
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun acceptedVendorReportsTheArticleReadToVgWort() {
        server.enqueue(MockResponse().setResponseCode(200))
        // Wrapped in runBlocking because setEnabled suspends, while trackEvent below is called
        // directly.
        runBlocking { provider.setEnabled(true, emptyMap()) }

        provider.trackEvent(VgWortEvent("key-123"))

        // Waits up to five seconds because the request is sent from Dispatchers.IO, not from the
        // test thread.
        val request = server.takeRequest(5, TimeUnit.SECONDS)
        // The event key becomes the last path segment under /na/.
        assertEquals("/na/key-123", request?.path)
    }

    @Test
    fun eventsBeforeConsentAreDropped() {
        provider.trackEvent(VgWortEvent("key-123"))

        // A null within 300 ms means no request reached the server.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }
}
