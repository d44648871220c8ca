/*
 * Wraps a channel name in JSON, writing an empty string when it is null.
 */
package de.cyletra.player.nielsen.model

import de.cyletra.player.nielsen.util.CHANNEL_NAME_KEY
import org.json.JSONObject

class NielsenChannelInfoJSONObject(
    channelName: String?
) : JSONObject() {
    init {
        put(CHANNEL_NAME_KEY, channelName ?: "")
    }
}
