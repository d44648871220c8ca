/*
 * Wraps an ad slot running as JavaScript inside an SCWebView behind AdSlotAPIInterface. Commands
 * go to the JS side through a bridge interface, and state is read by calling named JS functions
 * whose JSON strings are parsed into Kotlin objects on a private coroutine scope. Listeners that
 * belong to one slot are recorded so they can be removed together when the slot completes, stops
 * or is reinitialised. An OMSDK instance is created in init when possible, and every OMID step
 * first checks that it was set. The usual order is initAdSlot, then startAdSlot (which registers
 * the OMID listeners), then stopAdSlot or dispose.
 */
package tv.zenvotor.smartclientcore

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.gson.annotations.SerializedName
import com.iab.omid.library.smartcliptv.adsession.media.PlayerState
import java.net.URL
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.zenvotor.smartclientcore.bridge.EventListener
import tv.zenvotor.smartclientcore.bridge.toObject
import tv.zenvotor.smartclientcore.interfaces.AdBreak
import tv.zenvotor.smartclientcore.interfaces.AdEvent
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface
import tv.zenvotor.smartclientcore.interfaces.ElementSize
import tv.zenvotor.smartclientcore.interfaces.EnvironmentVars
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.interfaces.internal.InternalAdSlotAPIInterface
import tv.zenvotor.smartclientcore.utils.toURL

class AdSlotAPI(
    internal val webView: SCWebView,
    internal val facadeBase: FacadeBase,
    internal val config: GlobalConfig = GlobalConfig(),
    private val apiInterface: InternalAdSlotAPIInterface = webView.bridge.getJsInterface<InternalAdSlotAPIInterface>()
) : AdSlotAPIInterface {

    /**
     * Each read of this getter starts a new async call. An empty string from JS becomes null, so
     * callers handle a single "no value" case.
     */
    override val rawXML: Deferred<String?>
        get() = adSlotApiScope.async {
            webView.call("getRawXML")?.toString()?.takeIf {
                it.isNotEmpty()
            }
        }

    /**
     * Runs on the scope's thread pool so the bridge call does not block the caller; a null answer
     * from the bridge gives a null URL.
     */
    override fun iconClickThrough(iconProgram: String, playerHandles: Boolean) : Deferred<URL?> = adSlotApiScope.async {
        apiInterface.internal_iconClickThrough(iconProgram, playerHandles)?.toURL()
    }
    override fun companionClickThrough(companionId: String, playerHandles: Boolean): Deferred<URL?> = adSlotApiScope.async {
        apiInterface.internal_companionClickThrough(companionId, playerHandles)?.toURL()
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones. The scope built on it is
     * cancelled in dispose.
     */
    private val dispatcher = Executors.newCachedThreadPool().asCoroutineDispatcher()
    internal val adSlotApiScope = CoroutineScope(dispatcher)

    override fun companionView(companionId: String) {
        apiInterface.companionView(companionId)
    }

    override fun iconView(iconProgram: String) {
        apiInterface.iconView(iconProgram)
    }

    internal lateinit var omsdk: OMSDK
    /**
     * Keeps one handle per event, so registering the same event again replaces the stored handle.
     */
    private val slotEventListenerIndices: MutableMap<EVENT, EventListener<AdEvent>> =
        mutableMapOf()

    /**
     * Translates the enum into its JS event name and returns the handle that is needed later to
     * remove the listener.
     */
    override fun addEventListener(event: EVENT, call: (AdEvent) -> (Unit)) : EventListener<AdEvent> {
        return webView.addEventListener(getAnnotationValue(event), call)
    }

    override fun removeEventListener(event: EVENT, listener: EventListener<AdEvent>) {
        webView.removeEventListeners(getAnnotationValue(event), listener)
    }

    /**
     * Unlike addEventListener, this records the handle so that cleanupSlotEventListeners can
     * remove it when the slot ends.
     */
    internal fun addSlotEventListener(event: EVENT, block: (AdEvent) -> Unit) {
        log(LOG_LEVEL.LIBRARY) { "adding slot listener $event" }

        slotEventListenerIndices[event] = addEventListener(event, block)
    }

    // The JS event name is the @SerializedName value of the enum constant
    private fun getAnnotationValue(event: EVENT): String {
        // Each enum constant is a public static field of its Java class, so reflection can read
        // its annotation; a constant without @SerializedName makes the cast throw.
        val field = event.declaringJavaClass.getField(event.name)
        val annotation = field.getAnnotation(SerializedName::class.java) as SerializedName
        return annotation.value
    }

    internal val adBreak: Deferred<ParsedAdBreak?>
        get() = adSlotApiScope.async {
            webView.call("getAdBreak")?.toString()?.takeIf {
                it.isNotEmpty()
            }?.toObject<ParsedAdBreak>()
        }

    override val ad: Deferred<PublicAd?>
        get() = adSlotApiScope.async {
            webView.call("getAd")?.toString()?.takeIf {
                it.isNotEmpty()
            }?.toObject<PublicAd>()
        }

    override val error: Deferred<AdError?>
        get() = adSlotApiScope.async {
            webView.call("getAPIError")?.toString()?.takeIf {
                it.isNotEmpty()
            }?.toObject<AdError>()
        }

    override val adSlot: Deferred<PublicAdSlot?>
        get() = adSlotApiScope.async {
            webView.call("getAdSlot")?.toString()?.takeIf {
                it.isNotEmpty()
            }?.toObject<PublicAdSlot>()
        }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupNonlinear(adContainer: ViewGroup) {
        // The handler launches a coroutine so that onNonlinearDetected runs on the pool rather
        // than on the thread delivering the event.
        addSlotEventListener(EVENT.ON_NONLINEAR_DETECTED) {
            log(LOG_LEVEL.LIBRARY) { "non linear detected!" }
            adSlotApiScope.launch {
                onNonlinearDetected(adContainer)
            }
        }
    }

    /**
     * suspendCoroutine turns the launched bridge call into a suspend function; the caller stays
     * suspended until the launch resumes the continuation.
     */
    override suspend fun <T> initAdSlot(adBreak: AdBreak<T>, environmentVars: EnvironmentVars) =
        suspendCoroutine<Unit> { continuation ->
            log(LOG_LEVEL.LIBRARY) { "initAdSlot $adBreak and $environmentVars"}
            // Ends the previous slot's OMID session and removes its listeners first, so old
            // handlers do not fire for the new slot.
            stopOMIDSession()
            cleanupSlotEventListeners()

            // Only non-linear breaks use a container view; if nonLinearSlotView is null, no
            // nonlinear listener is registered.
            if (adBreak.linearity == AdLinearityType.NON_LINEAR) {
                log(LOG_LEVEL.LIBRARY) { "setup nonlinear with ${environmentVars.nonLinearSlotView}" }
                environmentVars.nonLinearSlotView?.let { setupNonlinear(it) }
            }

            // ATOMIC start makes the block run even if the scope was already cancelled.
            // ensureActive then throws a CancellationException, and the catch passes it to the
            // caller instead of leaving the caller suspended forever.
            adSlotApiScope.launch(start = CoroutineStart.ATOMIC) {
              try {
                ensureActive()
                val result = apiInterface.internal_initAdSlot(adBreak, environmentVars.copy(null))
                log(LOG_LEVEL.LIBRARY) {
                    "initAdSlot $result"
                }
                // Only the literal "OK" counts as success. Any other result is parsed as
                // PluginError JSON and thrown as InitException, and a parse failure reaches the
                // caller through the catch.
                if (result == "OK") {
                    continuation.resume(Unit)
                } else {
                    val parsedResult : PluginError =
                        result.toString().toObject<PluginError>()
                    continuation.resumeWithException(InitException(parsedResult))
                }
              } catch (e: Exception) {
                continuation.resumeWithException(e)
              }
            }
        }

    internal fun startListenForOMID() {
        // Repeats the check made in startAdSlot so that the rule holds for any caller.
        if (config.adVerificationConfig.disabled) {
            log(LOG_LEVEL.JS, tag = "OMSDK") {
                "didn't start to listen for OMID because adVerification is disabled"
            }
            return
        }
        // Without an OMSDK instance, no OMID listeners are registered at all.
        if (this::omsdk.isInitialized) {
            addSlotEventListener(EVENT.ON_VERIFICATION_DETECTED) {
                adSlotApiScope.launch {
                    // Inside launch, this is the launched coroutine's scope, which is passed to
                    // startListenForOMIDBlock.
                    startListenForOMIDBlock(this)
                }
            }
            addSlotEventListener(EVENT.ON_AD_SKIPPED) {
                stopOMIDSession()
            }
            addSlotEventListener(EVENT.ON_AD_FINISHED) {
                stopOMIDSession()
            }
            addSlotEventListener(EVENT.ON_AD_ERROR) {
                stopOMIDSession()
            }
            // Slot completion removes every slot listener, including this one, so a later slot
            // starts with none.
            addSlotEventListener(EVENT.ON_AD_SLOT_COMPLETE) {
                log(LOG_LEVEL.LIBRARY) { "ad slot finished" }
                cleanupSlotEventListeners()
                stopOMIDSession()
            }
        }
    }

    internal fun stopOMIDSession() {
        if (this::omsdk.isInitialized) {
            try {
                // The stop is posted to run later on the main thread. The catch therefore covers
                // only failures while posting, not failures inside stopSession.
                Handler(Looper.getMainLooper()).post {
                    omsdk.stopSession(this)
                }
            } catch (e: RuntimeException) {
                log(LOG_LEVEL.LIBRARY) { "OMSDK::stopSession session error: $e" }
            }
        }
    }

    internal fun cleanupSlotEventListeners() {
        // Removes each recorded listener from the web view, then empties the map, so a second call
        // does nothing.
        slotEventListenerIndices.forEach {
            log(LOG_LEVEL.LIBRARY) { "OMSDK: removing slot listeners ${it.key} and ${it.value}" }
            removeEventListener(it.key, it.value)
        }
        slotEventListenerIndices.clear()
    }

    override fun dispose() {
        // The scope is cancelled before the bridge is disposed, so coroutines still pending on it
        // are cancelled first.
        adSlotApiScope.cancel()
        stopOMIDSession()
        apiInterface.dispose()
    }

    override fun startAdSlot() {
        log(LOG_LEVEL.LIBRARY) { "startAdSlot" }
        // The OMID listeners are registered before the JS slot is started, so they are in place
        // when it begins.
        if (!config.adVerificationConfig.disabled)
            startListenForOMID()
        apiInterface.startAdSlot()
    }

    override fun stopAdSlot() {
        log(LOG_LEVEL.LIBRARY) { "stopAdSlot" }
        // The JS slot is stopped first, and only then are the slot listeners and the OMID session
        // cleared.
        apiInterface.stopAdSlot()
        cleanupSlotEventListeners()
        stopOMIDSession()
    }

    override fun resumeAd() {
        apiInterface.resumeAd()
    }

    override fun pauseAd() {
        apiInterface.pauseAd()
    }

    override fun skipAd() {
        apiInterface.skipAd()
    }

    override fun verificationNotExecuted(vendor: Any, reason: Any) {
        apiInterface.verificationNotExecuted(vendor, reason)
    }

    override fun resize(size: ElementSize) {
        if (this::omsdk.isInitialized) {
            // Friendly obstructions are rebuilt from scratch on every resize so the OMID session
            // matches the facade's current list.
            val friendlyObstructions = facadeBase.getFriendlyObstructions()

            omsdk.adSession.removeAllFriendlyObstructions()
            friendlyObstructions.forEach { obstruction ->
                omsdk.adSession.addFriendlyObstruction(
                    obstruction.friendlyObstruction,
                    obstruction.purpose,
                    null
                )
            }
            // Only the exact state "fullScreen" maps to FULLSCREEN; every other value reports
            // NORMAL.
            if (size.state == "fullScreen") {
                omsdk.mediaEvents.playerStateChange(PlayerState.FULLSCREEN)
            } else {
                omsdk.mediaEvents.playerStateChange(PlayerState.NORMAL)
            }
        }
        // The JS slot is resized whether or not OMSDK is available.
        apiInterface.resize(size)
    }

    override fun clickThrough(playerHandles: Boolean): Deferred<URL?> = adSlotApiScope.async {
        // The fetcher runs on the main thread, and immediate avoids a re-dispatch when already
        // there. A non-null URL from it wins; otherwise the JS internal_clickThrough result is
        // used.
        val clickThruURL = withContext(Dispatchers.Main.immediate) {
            ClickThroughUrlFetcher(this@AdSlotAPI)()
        }
        if (clickThruURL != null) {
            clickThruURL.toURL()
        } else {
            apiInterface.internal_clickThrough(playerHandles)?.toURL()
        }
    }

    init {
        // Runs after the property initialisers above, so the scope and map already exist. If OMSDK
        // construction throws, omsdk stays uninitialised and every isInitialized check skips the
        // OMID work.
        runCatching { OMSDK() }
            .onFailure { e ->
                log(LOG_LEVEL.LIBRARY) { "ERROR OMSDK: ${e.message}" }
            }
            .onSuccess {
                omsdk = it
                log(LOG_LEVEL.LIBRARY) { "OMSDK initialized ${omsdk.version}" }
            }
    }
}
