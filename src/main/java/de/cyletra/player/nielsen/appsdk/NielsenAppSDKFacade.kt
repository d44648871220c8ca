/*
 * A thin wrapper that logs each call through Timber and forwards it unchanged to the wrapped
 * AppSdk. It also gives the instance a random handle that callers use to identify it.
 */
package de.cyletra.player.nielsen.appsdk

import com.torvetia.app.sdk.AppSdk

import de.cyletra.player.nielsen.model.NielsenChannelInfoJSONObject

import java.util.UUID

import org.json.JSONObject

import timber.log.Timber

class NielsenAppSDKFacade(private val appSdk: AppSdk) {
    val handle: String

    private fun log(msg: String) = Timber.d("NielsenAppSDKFacade[${hashCode()})}]::$msg")

    init {
        // Each facade gets a new UUID, so a handle kept from an earlier instance won't match this
        // one.
        this.handle = UUID.randomUUID().toString()
        log("init")
    }

    fun end() {
        log("end")
        appSdk.end()
    }

    fun loadMetadata(jsonObject: JSONObject) {
        log("loadMetadata")
        appSdk.loadMetadata(jsonObject)
    }

    fun play(channelInfo: NielsenChannelInfoJSONObject) {
        log("play")
        appSdk.play(channelInfo)
    }

    fun setPlayheadPosition(position: Long) {
        log("setPlayheadPosition $position")
        appSdk.setPlayheadPosition(position)
    }

    fun stop() {
        log("stop")
        appSdk.stop()
    }
}
