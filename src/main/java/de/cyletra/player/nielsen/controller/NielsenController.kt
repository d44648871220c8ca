/*
 * Holds at most one AppSdk facade and forwards player events to it, and also acts as the SDK's
 * notifier. createAppSDKFrameworkInstance must run first, because every forwarding call does
 * nothing while no facade exists. Ad and content metadata are cached so the same asset isn't sent
 * twice. stop clears that cache, and setResumable forces the next load through even for an
 * unchanged asset.
 */
package de.cyletra.player.nielsen.controller

import com.torvetia.app.sdk.IAppNotifier

import de.cyletra.player.nielsen.appsdk.NielsenAppSDKBuilder
import de.cyletra.player.nielsen.appsdk.NielsenAppSDKFacade
import de.cyletra.player.nielsen.interfaces.NielsenSequencesInterface
import de.cyletra.player.nielsen.model.NielsenAdJSONObject
import de.cyletra.player.nielsen.model.NielsenChannelInfoJSONObject
import de.cyletra.player.nielsen.model.NielsenConfigJSONObject

import java.util.UUID

import org.json.JSONObject

class NielsenController(private val appSDKBuilder: NielsenAppSDKBuilder) :
    IAppNotifier,
    NielsenSequencesInterface {

    private var sdkFacade: NielsenAppSDKFacade? = null
    private var contentMetaData: JSONObject? = null
    private var adMetaData: NielsenAdJSONObject? = null
    /**
     * One-shot flag: the next metadata load is forwarded even for an unchanged asset, and then the
     * flag is cleared.
     */
    private var resumable  = false
    /**
     * Set once any metadata is forwarded; stop acts only while it is true.
     */
    private var metadataSent  = false

    override fun createAppSDKFrameworkInstance(nielsenConfigJSONObject: NielsenConfigJSONObject): String {
        with(appSDKBuilder.newInstance(nielsenConfigJSONObject, this)) {
            sdkFacade = this
            contentMetaData = null
            adMetaData = null
            resumable = false
            metadataSent = false
            return handle
        }
    }

    override fun end(handle: String) {
        // Only the current facade's handle ends it; a stale handle from an earlier instance is
        // ignored.
        if (sdkFacade != null && handle == sdkFacade?.handle) {
            sdkFacade?.end()
            adMetaData = null
            contentMetaData = null
            sdkFacade = null
        }
    }

    fun hasLoadedAdMetadata(): Boolean {
        return adMetaData != null
    }

    override fun loadAdMetaData(adJSONObject: NielsenAdJSONObject) {
        // Example: a loaded ad with assetid A1 followed by another with A1 is dropped, unless
        // setResumable was called in between.
        if (adMetaData != null && isSameAsset(adJSONObject, adMetaData) && !resumable) {
            return
        }

        sdkFacade?.loadMetadata(adJSONObject)

        if (resumable) {
            resumable = false
        }

        // The cache is updated even when no facade exists, so a later identical load is still
        // skipped.
        metadataSent = true
        adMetaData = adJSONObject
    }

    override fun loadContentMetaData(contentJSONObject: JSONObject) {
        if (contentMetaData != null && isSameAsset(contentJSONObject, contentMetaData) && !resumable) {
            return
        }

        sdkFacade?.loadMetadata(contentJSONObject)

        if (resumable) {
            resumable = false
        }
        metadataSent = true
        contentMetaData = contentJSONObject
    }

    override fun onAppSdkEvent(timestamp: Long, code: Int, description: String?) {}

    fun onQualityChange() {
        stop()
    }

    override fun play(channelInfo: NielsenChannelInfoJSONObject) {
        sdkFacade?.play(channelInfo)
    }

    override fun playHeadPosition(position: Long) {
        sdkFacade?.setPlayheadPosition(position)
    }

    fun setResumable() {
        resumable = true
    }

    override fun stop() {
        // Clearing the cached metadata here means the same asset is forwarded again on its next
        // load.
        if (sdkFacade != null && metadataSent) {
            sdkFacade?.stop()
            adMetaData = null
            contentMetaData = null
            metadataSent = false
        }
    }

    companion object {
        private fun isSameAsset(current: JSONObject?, nielsen: JSONObject?): Boolean {
            if (current != null && nielsen != null) {
                // Each missing assetid defaults to a fresh random UUID, so two objects that both
                // lack one compare unequal unless == already holds.
                if (current == nielsen
                    || current.optString("assetid", UUID.randomUUID().toString()) == nielsen.optString(
                        "assetid",
                        UUID.randomUUID().toString()
                    )
                ) {
                    return true
                }
            }

            return false
        }
    }
}
