/*
 * Declares the contracts between the publisher and the JS core: connect on CoreInterface, then
 * setup on an instance, which yields an AdSlotAPIInterface that controls ad slots. The internal
 * setup returns the raw JS reply, while the public one returns the slot API.
 */
package tv.zenvotor.smartclientcore.interfaces

import kotlinx.coroutines.Deferred
import java.net.URL
import tv.zenvotor.smartclientcore.AdError
import tv.zenvotor.smartclientcore.EVENT
import tv.zenvotor.smartclientcore.GlobalConfig
import tv.zenvotor.smartclientcore.PublicAd
import tv.zenvotor.smartclientcore.PublicAdSlot
import tv.zenvotor.smartclientcore.bridge.EventListener

/**
 * The core's entry on the JS side; answers "null" or an error as JSON.
 */
interface CoreInterface {
    suspend fun connect(facadeName: String): Any?
}

/**
 * Public setup takes the same GlobalConfig as InternalCoreInstanceInterface.setup, but returns the
 * slot API instead of the raw reply.
 */
interface CoreInstanceInterface {
    suspend fun setup(pluginSetup: GlobalConfig): AdSlotAPIInterface
}

/**
 * The core instance on the JS side; setup answers "null" or an error as JSON.
 */
interface InternalCoreInstanceInterface {
    suspend fun setup(pluginSetup: GlobalConfig): Any?
}

/**
 * Slot state (raw XML, current ad, error and slot) is exposed as Deferred values, so callers await
 * each value instead of reading it at once.
 */
interface AdSlotAPIInterface {
    val rawXML: Deferred<String?>
    val ad: Deferred<PublicAd?>
    val error: Deferred<AdError?>
    val adSlot: Deferred<PublicAdSlot?>

    fun addEventListener(event: EVENT, listener: (AdEvent) -> Unit): EventListener<AdEvent>
    fun removeEventListener(event: EVENT, listener: EventListener<AdEvent>)

    /**
     * initAdSlot is the only suspending command here; the start, stop, pause, resume, skip, resize
     * and dispose commands return nothing.
     */
    suspend fun <T> initAdSlot(adBreak: AdBreak<T>, environmentVars: EnvironmentVars)
    fun startAdSlot()
    fun stopAdSlot()
    fun pauseAd()
    fun resumeAd()
    fun skipAd()
    fun resize(size: ElementSize)
    fun dispose()

    /**
     * Each click-through passes playerHandles along, and its Deferred URL may complete with null.
     */
    fun clickThrough(playerHandles: Boolean): Deferred<URL?>
    fun iconClickThrough(iconProgram: String, playerHandles: Boolean): Deferred<URL?>
    fun companionClickThrough(companionId: String, playerHandles: Boolean): Deferred<URL?>
    fun companionView(companionId: String)
    fun iconView(iconProgram: String)
    fun verificationNotExecuted(vendor: Any, reason: Any)
}
