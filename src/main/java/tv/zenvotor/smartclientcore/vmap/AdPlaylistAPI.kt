/*
 * Bridges a native ad playlist API onto JavaScript running in an SCWebView. Events are matched by
 * the JS name read from each enum constant's @SerializedName, and the getters run web view calls
 * on the main dispatcher while the caller blocks. initAdPlaylist passes the playlist setup to the
 * JS interface and suspends until it answers. The omidListenStarted flag is shared by the
 * slot-start listener and startAdPlaylist, so startListenForOMID is called once per slot.
 * Listeners added during init are kept in two maps and removed on the next init or when the
 * playlist completes.
 */
package tv.zenvotor.smartclientcore.vmap

import android.util.Log

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import tv.zenvotor.smartclientcore.AdSlotAPI
import tv.zenvotor.smartclientcore.InitException
import tv.zenvotor.smartclientcore.LOG_LEVEL
import tv.zenvotor.smartclientcore.PluginError
import tv.zenvotor.smartclientcore.SCWebView
import tv.zenvotor.smartclientcore.bridge.EventListener
import tv.zenvotor.smartclientcore.bridge.toObject
import tv.zenvotor.smartclientcore.coreDebug
import tv.zenvotor.smartclientcore.interfaces.AdEvent
import tv.zenvotor.smartclientcore.log
import tv.zenvotor.smartclientcore.vmap.interfaces.AdBreakPositionSetup
import tv.zenvotor.smartclientcore.vmap.interfaces.AdPlaylistAPIInterface
import tv.zenvotor.smartclientcore.vmap.interfaces.InternalAdPlaylistAPIInterface
import tv.zenvotor.smartclientcore.vmap.interfaces.VASTMacros

/**
 * API implementation for native plugin usage
 */
class AdPlaylistAPI internal constructor(
    internal val webView: SCWebView,
    private val adSlotAPI: AdSlotAPI,
    /**
     * API implementation
     */
    private val apiInterface: InternalAdPlaylistAPIInterface = webView.bridge.getJsInterface()
) : AdPlaylistAPIInterface {

    /**
     * Set by the first slot start or by startAdPlaylist, and cleared when a slot finishes.
     */
    private var omidListenStarted = false

    /**
     * Listeners registered by initAdPlaylist, kept so they can be removed later; LinkedHashMap
     * keeps removal in registration order.
     */
    private val eventListenerIndices: MutableMap<EVENT, EventListener<AdEvent>> = LinkedHashMap()
    private val slotEventListenerIndices: MutableMap<tv.zenvotor.smartclientcore.EVENT, EventListener<AdEvent>> = LinkedHashMap()

    /**
     * Detaches every stored playlist and slot listener, then empties both maps, so a repeated init
     * does not stack duplicate handlers.
     */
    private fun cleanupEventListeners() {
        eventListenerIndices.forEach { (key, value) ->
            log(LOG_LEVEL.LIBRARY) { "OMSDK: removing vmap listeners $key and $value" }
            removeEventListener(key, value)
        }
        eventListenerIndices.clear()

        slotEventListenerIndices.forEach { (key, value) ->
            log(LOG_LEVEL.LIBRARY) { "OMSDK: removing vmap slot listeners $key and $value" }
            adSlotAPI.removeEventListener(key, value)
        }
        slotEventListenerIndices.clear()
    }

    // the JS event name is taken from the enum constant's @SerializedName
    private fun EVENT.getAnnotationValue(): String {
        // Reads the enum constant's Java field by name through reflection; a constant without
        // @SerializedName makes the cast fail at runtime.
        return (declaringJavaClass.getField(name).getAnnotation(SerializedName::class.java) as SerializedName).value
    }

    /**
     * Add callback for event
     * @param event the event type
     * @param call what to do when event is fired
     */
    override fun addEventListener(event: EVENT, call: (AdEvent) -> Unit): EventListener<AdEvent> {
        log(LOG_LEVEL.LIBRARY) { "addEventListener, $event" }
        return webView.addEventListener(event.getAnnotationValue(), call)
    }

    /**
     * Get current error
     */
    override fun getError() : PluginError? = runBlocking {
        var error: String? = null
        // The web view call runs on the main dispatcher while runBlocking holds the calling thread
        // until the result is ready. A null or empty string gives null, and any other text is
        // parsed as a PluginError.
        val call = async(Dispatchers.Main) {
            error = webView.call("getVMAPError") as String?
            if (error.isNullOrEmpty()) {
                null
            } else {
                error?.toObject<PluginError>()
            }
        }
        call.await()
    }

    /**
     * Fetch the raw vmap response
     */
    override fun getRawVMAP() : String? = runBlocking {
        var rawXML: String? = null
        val call = async(Dispatchers.Main) {
            // An empty response is returned as null, the same as no response.
            rawXML = webView.call("getRawVMAP") as String?
            if (rawXML.isNullOrEmpty()) null else rawXML
        }
        call.await()
    }

    /**
     * initialized the ad playlist
     */
    override suspend fun initAdPlaylist(playlistSpecs: AdBreakPositionSetup, vastMacros: VASTMacros): Unit {
        // Ends any OMID session and drops listeners left from an earlier init before starting
        // over.
        adSlotAPI.stopOMIDSession()
        cleanupEventListeners()

        // Execution resumes only from the launched job. "OK" resumes normally, and any other
        // response is parsed as a PluginError and thrown as an InitException.
        suspendCoroutine<Unit> { cont ->
            GlobalScope.launch {
                val response = apiInterface.internal_initAdPlaylist(playlistSpecs, vastMacros)
                log(LOG_LEVEL.LIBRARY) { "initAdPlaylist $response" }

                if (response == "OK") {
                    cont.resume(value = Unit)
                } else {
                    cont.resumeWithException(
                        InitException(
                            response.toString().toObject<PluginError>()
                        )
                    )
                }
            }

            // These listeners are registered right away, before the JS answer arrives, so slot
            // events that fire during init are still seen.
            slotEventListenerIndices[tv.zenvotor.smartclientcore.EVENT.ON_AD_SLOT_START] =  adSlotAPI.addEventListener(tv.zenvotor.smartclientcore.EVENT.ON_AD_SLOT_START) {
                if (coreDebug) {
                    Log.d("OMSDK", "OMSDK: ON_AD_SLOT_START, start listen for Verifications (didListen? $omidListenStarted)")
                }

                // Only the first slot start after a reset begins OMID listening; later starts just
                // keep the flag set.
                if (!omidListenStarted) {
                    adSlotAPI.startListenForOMID()
                }
                omidListenStarted = true
            }

            slotEventListenerIndices[tv.zenvotor.smartclientcore.EVENT.ON_AD_SLOT_FINISHED] = adSlotAPI.addEventListener(tv.zenvotor.smartclientcore.EVENT.ON_AD_SLOT_FINISHED) {
                omidListenStarted = false
                if (coreDebug) {
                    Log.d("OMSDK", "OMSDK: ON_AD_SLOT_FINISHED, stop listen for Verifications")
                }
            }

            // When the playlist completes, the listeners from this init remove themselves and the
            // listeners stored with them.
            eventListenerIndices[EVENT.ON_AD_PLAYLIST_COMPLETE] = this@AdPlaylistAPI.addEventListener(EVENT.ON_AD_PLAYLIST_COMPLETE) {
                cleanupEventListeners()
            }
        }
    }

    override fun removeEventListener(event: EVENT, listener: EventListener<AdEvent>) {
        webView.removeEventListeners(event.getAnnotationValue(), listener)
    }

    /**
     * start the ad playlist
     */
    override fun startAdPlaylist() {
        // Uses the same guard as the slot-start listener, so starting the playlist and then the
        // first slot start call startListenForOMID only once.
        if (!omidListenStarted) {
            adSlotAPI.startListenForOMID()
        }
        omidListenStarted = true

        apiInterface.startAdPlaylist()
    }

    /**
     * stop the ad playlist
     */
    override fun stopAdPlaylist() {
        // Stops playback in JS first, then clears the slot listeners and ends the OMID session.
        apiInterface.stopAdPlaylist()

        adSlotAPI.cleanupSlotEventListeners()
        adSlotAPI.stopOMIDSession()
    }
}
