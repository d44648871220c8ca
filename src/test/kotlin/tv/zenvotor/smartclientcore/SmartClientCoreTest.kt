/*
 * Drives SmartClientCore against a Facade that imitates a video player: it records the URLs it is
 * asked to load and keeps the event callbacks the core registers, so a test can fire player events
 * such as LOADED_DATA and ENDED by hand. Robolectric runs the main looper only when idled, so
 * suspending calls run on Dispatchers.IO through await while idleUntil keeps turning the looper.
 * The tests cover an ad break from start to end, a click on a non-linear ad, setup and init
 * failures, and a media error that the core answers later.
 */
package tv.zenvotor.smartclientcore

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.zenvotor.smartclientcore.interfaces.AdBreak
import tv.zenvotor.smartclientcore.interfaces.ContentSource
import tv.zenvotor.smartclientcore.interfaces.ElementSize
import tv.zenvotor.smartclientcore.interfaces.EnvironmentVars
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.interfaces.FriendlyObstruction
import tv.zenvotor.smartclientcore.interfaces.MediaError

@RunWith(RobolectricTestRunner::class)
class SmartClientCoreTest {

    /**
     * version is what handshakeVersion returns; 3.2 lets setup pass, while 2.0 makes setup throw
     * SetupException.
     */
    private class Facade(private val version: String = "3.2") : FacadeBase {
        val callbacks = mutableMapOf<PLAYER_EVENT_MAP, () -> Unit>()
        val loaded = mutableListOf<String>()
        /**
         * Keeps the latest callback per event so a test can fire it by event; removal drops that
         * event's callback whichever one is passed.
         */
        override fun addEventListener(event: PLAYER_EVENT_MAP, callback: () -> Unit) { callbacks[event] = callback }
        override fun removeEventListener(event: PLAYER_EVENT_MAP, callback: () -> Unit) { callbacks.remove(event) }
        override fun getCurrentContentSource() = ContentSource("http://localhost/content.m3u8", 0.0)
        override fun getCurrentTime() = 0.0
        override fun getDuration() = 15.0
        override fun getEnvironmentVars(adBreakType: String) = EnvironmentVars()
        override fun getError() = MediaError(-1, "")
        override fun getFriendlyObstructions() = emptyArray<FriendlyObstruction>()
        override fun getPlayerElement() = View(RuntimeEnvironment.getApplication())
        override fun getPlayerSize() = ElementSize(Rect(0, 0, 640, 360))
        override fun getViewportSize() = ElementSize(Rect(0, 0, 640, 360))
        override fun getVolume() = 1.0
        override fun setVolume(volume: Double) = Unit
        override fun handshakeVersion(apiFacade: String) = version
        override fun isMuted() = false
        override fun isPaused() = false
        /**
         * Records the URL and returns the result of add, true, as the load result.
         */
        override suspend fun load(url: String, autoPlay: Boolean, disableSeeking: Boolean): Boolean? = loaded.add(url)
        override suspend fun lockContent(): ContentSource? = getCurrentContentSource()
        override suspend fun releaseContent(): Boolean? = true
        override fun mute() = Unit
        override fun unmute() = Unit
        override fun pause() = Unit
        override fun play() = Unit
        override fun seek(offset: Double) = Unit
    }

    /** Runs [block] off the main thread while the main looper, where the core answers, keeps turning. */
    private fun <T> await(block: suspend () -> T): T {
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val result: Deferred<T> = GlobalScope.async(Dispatchers.IO) { block() }
        // The looper is turned until the Deferred completes; runBlocking then only collects the
        // value or rethrows its exception, which lets runCatching in the tests see SetupException
        // and InitException.
        idleUntil { result.isCompleted }
        return runBlocking { result.await() }
    }

    /**
     * Gives up after 10 s rather than failing, then idles once more so callbacks posted by the
     * last step still run; a wait in vain shows up in the next assert.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun adBreakLoadsStartsReportsItsEventsAndEnds() {
        val facade = Facade()
        val adSlot = await { SmartClientCore.connect(facade).setup(GlobalConfig()) }
        val events = mutableListOf<EVENT>()
        listOf(EVENT.ON_AD_SLOT_START, EVENT.ON_AD_STARTED, EVENT.ON_AD_FINISHED, EVENT.ON_AD_SLOT_FINISHED)
            .forEach { event -> adSlot.addEventListener(event) { events.add(event) } }

        await { adSlot.initAdSlot(AdBreak(id = "http://localhost/ad.mp4"), EnvironmentVars()) }
        adSlot.startAdSlot()
        // startAdSlot is not suspending, so the test waits until the core has asked the facade to
        // load the ad's URL.
        idleUntil { facade.loaded.isNotEmpty() }
        assertEquals(listOf("http://localhost/ad.mp4"), facade.loaded)

        // Firing the LOADED_DATA callback the core registered is what starts the ad; getValue
        // throws if the core registered none.
        facade.callbacks.getValue(PLAYER_EVENT_MAP.LOADED_DATA)()
        idleUntil { EVENT.ON_AD_STARTED in events }
        assertEquals(AD_VARIANT.COMMERCIAL, await { adSlot.ad.await() }?.info?.variant)

        // ENDED finishes the ad and then the slot, in the order asserted below.
        facade.callbacks.getValue(PLAYER_EVENT_MAP.ENDED)()
        idleUntil { EVENT.ON_AD_SLOT_FINISHED in events }
        assertEquals(
            listOf(EVENT.ON_AD_SLOT_START, EVENT.ON_AD_STARTED, EVENT.ON_AD_FINISHED, EVENT.ON_AD_SLOT_FINISHED),
            events
        )
    }

    @Test
    fun clickOnANonLinearAdWithoutItsOwnClickThroughIsPassedToTheCore() {
        val adSlot = await { SmartClientCore.connect(Facade()).setup(GlobalConfig()) }
        val events = mutableListOf<EVENT>()
        listOf(EVENT.ON_AD_STARTED, EVENT.ON_AD_CLICKED).forEach { event -> adSlot.addEventListener(event) { events.add(event) } }

        // A non-linear AdBreak with no click-through URL of its own, so a click is handled by the
        // core.
        await { adSlot.initAdSlot(AdBreak(id = "http://localhost/overlay", linearity = AdLinearityType.NON_LINEAR), EnvironmentVars()) }
        adSlot.startAdSlot()
        idleUntil { EVENT.ON_AD_STARTED in events }
        await { adSlot.clickThrough(true).await() }
        idleUntil { EVENT.ON_AD_CLICKED in events }
        assertEquals(listOf(EVENT.ON_AD_STARTED, EVENT.ON_AD_CLICKED), events)
    }

    @Test
    fun setupWithAnUnsupportedFacadeVersionThrowsSetupException() {
        // The exception thrown inside await's coroutine is rethrown by result.await(), so
        // runCatching catches it here.
        val error = runCatching { await { SmartClientCore.connect(Facade(version = "2.0")).setup(GlobalConfig()) } }
            .exceptionOrNull()
        assertTrue("$error", error is SetupException)
    }

    @Test
    fun initAdSlotWithoutAdCallThrowsInitException() {
        val adSlot = await { SmartClientCore.connect(Facade()).setup(GlobalConfig()) }
        // An AdBreak with a null id has no ad call to load, which must give InitException.
        val error = runCatching { await { adSlot.initAdSlot(AdBreak<String>(id = null), EnvironmentVars()) } }
            .exceptionOrNull()
        assertTrue("$error", error is InitException)
    }

    @Test
    fun errorGivesTheMediaErrorThatTheCoreRepliesLater() {
        // The bridge's script evaluator is swapped so only getError is answered by the test; every
        // other script goes to the saved evaluator.
        val bridge = SmartClientCore.core.webView.bridge
        val evaluate = bridge.jsEvaluator
        // the core answers getError, as a web view does, after the call has returned
        bridge.jsEvaluator = { script ->
            val call = JSONObject(script.substringAfter("(").substringBeforeLast(")"))
            if (call.getString("methodName") == "getError") {
                // The reply carries the call's own callId so it answers that pending call; ret
                // holds the code and message expected as the MediaError.
                val reply = JSONObject().put("callId", call.getLong("callId")).put("ret", JSONObject().put("code", 3).put("message", "decode failed"))
                Handler(Looper.getMainLooper()).post { bridge.javascriptInterface.makeCallback(reply.toString()) }
            } else {
                evaluate(script)
            }
        }
        try {
            // Read while the swapped evaluator is in place, so its getError call reaches the
            // test's answer.
            val error = SmartClientCore.error
            assertEquals(MediaError(3, "decode failed"), await { error.await() })
        } finally {
            // Restored in finally because the core is shared and later tests need the real
            // evaluator.
            bridge.jsEvaluator = evaluate
        }
    }
}
