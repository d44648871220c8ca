// Stand-in for the NPAW (Youbora) analytics SDK's video adapter (com.npaw:plugin), which the registry does not serve.
package com.npaw.analytics.video

/** Builds a [VideoAdapter] around the given player adapter. */
class VideoBuilder {
    private var playerAdapter: Any? = null

    fun setPlayerAdapter(adapter: Any): VideoBuilder = apply { playerAdapter = adapter }

    fun build(): VideoAdapter = VideoAdapter()
}

/** Keeps the options set on it; events go nowhere. */
class VideoAdapter {
    val options: VideoOptions = VideoOptions()
    val playerAdapter: PlayerAdapter = PlayerAdapter()
    val adAdapter: AdAdapter = AdAdapter()

    fun destroy() = Unit
}

class PlayerAdapter {
    fun fireFatalError(code: String?, message: String?, metadata: String?, exception: Exception?) = Unit
    fun fireError(code: String?, message: String?, metadata: String?) = Unit
    fun fireEvent(eventName: String) = Unit
}

class AdAdapter {
    fun fireAdBreakStart() = Unit
    fun fireStart() = Unit
    fun fireStop() = Unit
    fun fireAdBreakStop() = Unit
}

class VideoOptions {
    var pendingMetadata: ArrayList<String>? = null
    var waitForMetadata: Boolean = false
    var title: String? = null
    var contentId: String? = null
    var contentChannel: String? = null
    var isLive: Boolean? = null
    var contentType: String? = null
    var contentPlaybackType: String? = null
    var contentDrm: String? = null
    var program: String? = null
}
