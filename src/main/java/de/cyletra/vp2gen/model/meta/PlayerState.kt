package de.cyletra.vp2gen.model.meta

/**
 * Defines the varying player state.
 *
 * @param adId String that identifies the ad that is currently being played if any.
 * @param dwellTime Int timestamp that indicates the current dwell time.
 * @property state The player's current state, represented by the [State] enum.
 * @property bufferingPercentage Int that indicates how much of the requested buffer time (in seconds) is currently filled
 *                               with buffered data.
 * @property secondsInBuffer Int that indicates how many seconds are currently buffered.
 * @property currentPosition Long that stores the player timebase in milliseconds, including ads.
 * @property currentVideoDuration Long that stores the content length of the video in milliseconds (not including ads).
 *                               If no video is active, it's value is `null`.
 *
 *
 * @suppress
 * This class is deprecated. Use [PlayerControlsApi.contentStateFlow] instead. Access is going to be limited to
 * internal use or it will be removed completely.
 *
 */
@Deprecated("Use PlayerControlsApi.contentStateFlow instead. This data class is going to be internal or removed.")
data class PlayerState(
    var adId: String? = null,
    var dwellTime: Int = 0,
    var state: State? = null,
    var bufferingPercentage: Int = 0,
    var secondsInBuffer: Int = 0,
    var currentPosition: Long = 0L,
    var contentPosition: Long = 0L,
    var currentVideoDuration: Long? = null,
    var isAdPlaying: Boolean = false,
    var isNonLinearAdPlaying: Boolean = false
) {

    // contentPosition and isNonLinearAdPlaying are not part of the string representation
    override fun toString(): String =
        "PlayerState(adId=$adId, dwellTime=$dwellTime, state=$state, bufferingPercentage=$bufferingPercentage, " +
            "secondsInBuffer=$secondsInBuffer, currentPosition=$currentPosition, " +
            "currentVideoDuration=$currentVideoDuration, isAdPlaying=$isAdPlaying)"

    /**
     * Inside this package, a bare State names the top-level State class, so code outside
     * PlayerState must write PlayerState.State. The state property defaults to null rather than
     * UNKNOWN, so callers must handle both.
     */
    enum class State {
        /**
         * No constant covers ad playback; ads are tracked by isAdPlaying, isNonLinearAdPlaying and
         * adId instead.
         */
        PLAYING, BUFFERING, PAUSED, STOPPED, ENDED, UNKNOWN, INITIALIZED
    }
}
