package de.cyletra.vp2gen.velnodex.model

import com.velnodex.admanagement.AdBreak
import com.velnodex.admanagement.PlaybackPolicyHandler
import com.velnodex.admanagement.Session

/**
 * Default playback policy of a Velnodex session: the viewer may pause, change volume, resize and
 * click through; adverts cannot be skipped and seeks land where they were asked to.
 */
open class PlayerVelnodexPlaybackPolicyHandler : PlaybackPolicyHandler {

    protected var currentPlaybackMode: Session.PlaybackMode? = null

    override fun canChangeVolume(increase: Boolean, rawPosition: Long, adBreaks: List<AdBreak>): Boolean = true

    override fun canClickThrough(url: String, rawPosition: Long, adBreaks: List<AdBreak>): Boolean = true

    override fun canPause(rawPosition: Long, adBreaks: List<AdBreak>): Boolean = true

    override fun canResize(increase: Boolean, rawPosition: Long, adBreaks: List<AdBreak>): Boolean = true

    override fun canResizeCreative(increase: Boolean, rawPosition: Long, adBreaks: List<AdBreak>): Boolean = true

    /** -1: the advert cannot be skipped. */
    override fun canSkip(rawPosition: Long, adBreaks: List<AdBreak>, duration: Long): Int = -1

    override fun canStop(rawPosition: Long, adBreaks: List<AdBreak>): Boolean = true

    override fun didSeek(from: Long, to: Long, adBreaks: List<AdBreak>) = Unit

    override fun didSkip(from: Long, to: Long, adBreaks: List<AdBreak>) = Unit

    override fun setPlaybackMode(mode: Session.PlaybackMode) {
        currentPlaybackMode = mode
    }

    /** Session passes the requested position as from and the current playhead as to. */
    override fun willSeekTo(from: Long, adBreaks: List<AdBreak>, to: Long): Long = from
}
