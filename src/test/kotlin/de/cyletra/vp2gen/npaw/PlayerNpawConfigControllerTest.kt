/*
 * Checks a race in the NPAW config controller: a config set while the first read is still loading
 * the stored one must be what is stored and read afterwards. The preferences get a helper whose
 * read of npawConfig blocks on a latch. The read starts on an IO thread, and the set is launched
 * only once the read is known to be blocked. Only then is the read released. Every wait is bounded
 * at ten seconds, so a lost ordering fails instead of hanging.
 */
package de.cyletra.vp2gen.npaw

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.player.PlayerPreferenceHelper
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerNpawConfigControllerTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    /** Stored preferences whose npaw config read waits for [release] once it has begun ([reading]). */
    private class SlowReadHelper : PlayerPreferenceHelper {
        // Holds saved values by key; a value put here beforehand is what the preferences treat as
        // stored.
        val values = ConcurrentHashMap<String, Any>()
        val reading = CountDownLatch(1)
        val release = CountDownLatch(1)

        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> getJsonString(key: String, type: Type): T? {
            if (key == "npawConfig") {
                reading.countDown()
                release.await(10, TimeUnit.SECONDS)
            }
            return values[key] as T?
        }

        override fun <T> saveAsJson(key: String, data: T) {
            values[key] = data as Any
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun `a config set while the first read is loading the stored one is the config read afterwards`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = PlayerCoreInternalKoinContext.koin
        val helper = SlowReadHelper()
        val stored = PlayerNpawConfig(userId = "user-1", userState = "free")
        val given = PlayerNpawConfig(userId = "user-1", userState = "paying")
        helper.values["npawConfig"] = stored
        val preferences = PlayerPreferences(
            sharedPreferences = app.getSharedPreferences("npaw-test", Context.MODE_PRIVATE),
            gsonWrapper = koin.get(),
            offlinePreferences = koin.get(),
            errorReportingProvider = koin.get(),
            helper = helper,
        )
        // With Dispatchers.Unconfined, the controller's IO work runs on the calling thread until
        // it suspends. The blocking read therefore stays on the read coroutine's IO thread.
        val controller = PlayerNpawConfigController(preferences, ioDispatcher = Dispatchers.Unconfined)

        val read = GlobalScope.async(Dispatchers.IO) { controller.getNpawConfig() }
        // Makes sure the read is already blocked inside the helper before the set starts.
        // Otherwise the set could finish first and the race would not be exercised.
        assertTrue(helper.reading.await(10, TimeUnit.SECONDS))
        // Runs up to where it waits for the read to finish.
        val set = GlobalScope.launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { controller.setNpawConfig(given) }
        // Releasing only after the set has begun lets the old stored value arrive after the new
        // one was given.
        helper.release.countDown()

        runBlocking {
            withTimeout(10_000) {
                read.await()
                set.join()
            }
            assertEquals(given, helper.values["npawConfig"])
            assertEquals(given, controller.getNpawConfig())
        }
    }
}
