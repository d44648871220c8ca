/*
 * Mirrors the public slot API on the JS side. initAdSlot and the three click-throughs suspend and
 * return the raw bridge reply, while the other commands return nothing.
 */
package tv.zenvotor.smartclientcore.interfaces.internal

import tv.zenvotor.smartclientcore.interfaces.AdBreak
import tv.zenvotor.smartclientcore.interfaces.ElementSize
import tv.zenvotor.smartclientcore.interfaces.EnvironmentVars

/**
 * The ad slot API on the JS side, reached through the bridge.
 */
interface InternalAdSlotAPIInterface {
    /**
     * The internal_ members return Any? where the public ones return Unit or Deferred<URL?>, so
     * any typing of the reply happens outside this interface.
     */
    suspend fun <T> internal_initAdSlot(adBreak: AdBreak<T>, environmentVars: EnvironmentVars): Any?
    suspend fun internal_clickThrough(playerHandles: Boolean): Any?
    suspend fun internal_iconClickThrough(iconProgram: String, playerHandles: Boolean): Any?
    suspend fun internal_companionClickThrough(companionId: String, playerHandles: Boolean): Any?
    fun startAdSlot()
    fun stopAdSlot()
    fun pauseAd()
    fun resumeAd()
    fun skipAd()
    fun resize(size: ElementSize)
    fun dispose()
    fun companionView(companionId: String)
    fun iconView(iconProgram: String)
    fun verificationNotExecuted(vendor: Any, reason: Any)
}
