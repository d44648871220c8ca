package de.cyletra.player.nielsen.interfaces

import de.cyletra.player.nielsen.model.NielsenAdJSONObject
import de.cyletra.player.nielsen.model.NielsenChannelInfoJSONObject
import de.cyletra.player.nielsen.model.NielsenConfigJSONObject

import org.json.JSONObject

/**
 * Common interface for all Nielsen callbacks.
 */
interface NielsenSequencesInterface {
    /**
     * Creates a new nielsen sdk instance.
     *
     * @param nielsenConfigJSONObject contains nielsen config to open a connection
     *
     * @return String nielsen sdk instance identifier
     */
    fun createAppSDKFrameworkInstance(
        nielsenConfigJSONObject: NielsenConfigJSONObject
    ): String?

    /**
     * stops the connection between SDK and nielsen backend and
     * destroys instance of the SDK for given handle
     */
    fun end(handle: String)

    /**
     * Method for load ad metadata to Nielsen.
     *
     * @param adJSONObject the ad metadata
     */
    fun loadAdMetaData(adJSONObject: NielsenAdJSONObject)

    /**
     * Method for loading content metadata to nielsen.
     *
     * @param contentJSONObject the content metadata
     */
    fun loadContentMetaData(contentJSONObject: JSONObject)

    /**
     * Method for load load stream to Nielsen.
     *
     * @param channelInfo contains info about current stream.
     */
    fun play(channelInfo: NielsenChannelInfoJSONObject)

    /**
     * Method for synchronizing the video position to Nielsen.
     *
     * @param position current player position
     */
    fun playHeadPosition(position: Long)

    /**
     * Method for unload stream.
     */
    fun stop()
}
