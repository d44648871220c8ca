/*
 * Writes ExoPlayer playback diagnostics to Timber. It covers renderer-to-track mapping,
 * per-decoder video capabilities, ID3 and EMSG metadata, timeline summaries, player state and DRM
 * key events. Times appear as seconds since this logger was built, based on elapsedRealtime.
 * printTracks suspends to take the first mapped track info from the track provider's flow. It
 * joins each renderer's groups to the Tracks groups by media group id, and for video tracks hands
 * the bracketed decoder list to printDecoderCapabilities. onTimelineChanged reuses shared Window
 * and Period scratch objects, and each position discontinuity refreshes lastMediaItemIndex from
 * the forwarding player.
 */
package de.cyletra.vp2gen.core.player

import android.annotation.SuppressLint
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.SystemClock

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize

import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

import timber.log.Timber

/**
 * Implements several player, renderer, DRM and metadata listener interfaces in one object. Only
 * some callbacks log anything; the rest have empty bodies or just call the AnalyticsListener
 * default.
 */
internal class EventLogger(
    private val forwardingPlayer: ForwardingPlayer,
    private val trackProvider: PlayerTrackProvider,
    private val coroutineScope: CoroutineScope
) : AnalyticsListener, PlayerCoreContextAwareKoinComponent, Player.Listener,
    AudioRendererEventListener, VideoRendererEventListener, DrmSessionEventListener, MetadataOutput {

    /**
     * Scratch object that timeline.getWindow fills in place, so onTimelineChanged allocates
     * nothing per entry. It is overwritten on every loop pass.
     */
    private val window: Timeline.Window = Timeline.Window()
    /**
     * Scratch object that timeline.getPeriod fills in place for each period line in
     * onTimelineChanged.
     */
    private val period: Timeline.Period = Timeline.Period()
    /**
     * Captured once at construction, so every session time counts from when this logger was
     * created rather than from playback start.
     */
    private val startTimeMs: Long = SystemClock.elapsedRealtime()

    /**
     * Refreshed from forwardingPlayer.currentMediaItemIndex on each position discontinuity.
     */
    private var lastMediaItemIndex = 0

    /**
     * Returns the platform's achievable frame-rate range as "[lower, upper]", with both bounds cut
     * to Int, so 29.97..60.0 becomes "[29, 60]". Returns null when there are no video capabilities
     * or the platform gives no range. Returns "not supported" when the platform rejects the size
     * by throwing IllegalArgumentException.
     */
    @Suppress("ReturnCount")
    private fun achievableFrameRateString(
        videoCapabilities: MediaCodecInfo.VideoCapabilities?,
        width: Int,
        height: Int
    ): String? {
        try {
            if (videoCapabilities != null) {
                val achievableFrameRates = videoCapabilities.getAchievableFrameRatesFor(width, height)
                return if (achievableFrameRates != null) {
                    "[" + achievableFrameRates.lower.toInt() + ", " + achievableFrameRates.upper.toInt() + "]"
                } else {
                    null
                }
            }
        } catch (ignored: IllegalArgumentException) {
            // Thrown when the codec does not support the given size.
            return "not supported"
        }
        return null
    }

    private fun decoderCodecInfos(mimeType: String?): List<MediaCodecInfo> {
        // The codec list is rebuilt from REGULAR_CODECS on every call, so each video track logged
        // pays for a full platform query.
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        val regularCodecInfos = mediaCodecList.codecInfos
        val decoderInfos = ArrayList<MediaCodecInfo>()
        // First pass keeps only decoders; encoders are dropped before any MIME matching.
        for (info in regularCodecInfos) {
            if (!info.isEncoder) {
                decoderInfos.add(info)
            }
        }

        val filteredCodecs = ArrayList<MediaCodecInfo>()
        for (codecInfo in decoderInfos) {
            val types = codecInfo.supportedTypes
            // The MIME comparison ignores case. A null mimeType never equals a type, which gives
            // an empty list.
            for (type in types) {
                if (type.equals(mimeType, ignoreCase = true)) {
                    filteredCodecs.add(codecInfo)
                    // Stops after the first matching type, so a codec that lists the same type
                    // twice is still added only once.
                    break
                }
            }
        }
        return filteredCodecs
    }

    /**
     * Elapsed seconds since construction with two decimals, e.g. 1234 ms after creation gives
     * "1.23".
     */
    private val sessionTimeString: String
        private get() = getTimeString(SystemClock.elapsedRealtime() - startTimeMs)

    /**
     * Lists every platform decoder for a video track's MIME type, one line each, then prints the
     * closing "]". That bracket pairs with the ", decoders: [" that printTracks appends only for
     * video tracks. Non-video groups return before printing anything, so brackets stay balanced.
     */
    private fun printDecoderCapabilities(
        trackGroup: Tracks.Group,
        trackIndex: Int
    ) {
        if (trackGroup.type != C.TRACK_TYPE_VIDEO) return

        val format = trackGroup.getTrackFormat(trackIndex)
        // The MIME type comes from the format's codecs string, not its sample MIME type. If that
        // yields null, no decoder lines are printed but the closing bracket still is.
        val mimeType = MimeTypes.getMediaMimeType(format.codecs)
        val width = format.width
        val height = format.height
        val frameRate = format.frameRate.toDouble()

        if (mimeType != null) {
            val decoderCodecInfoList = decoderCodecInfos(mimeType)
            for (codecInfo in decoderCodecInfoList) {
                val videoCapabilities = codecInfo
                    .getCapabilitiesForType(mimeType)
                    ?.videoCapabilities

                // Null when the codec has no video capabilities for this type, and then prints as
                // "null".
                val isSizeAndRateSupported = videoCapabilities?.areSizeAndRateSupported(
                    width,
                    height,
                    frameRate
                )

                var description = "${codecInfo.name}("
                // isHardwareAccelerated exists only from API 29 (Q), so older devices omit that
                // field from the description.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    description += "isHardwareAccelerated=${codecInfo.isHardwareAccelerated}, "
                }
                description += "sizeAndFrameRateSupported=$isSizeAndRateSupported"

                val achievableFrameRateString = achievableFrameRateString(videoCapabilities, width, height)
                description += ", achievableFrameRate=$achievableFrameRateString)"

                Timber.d("            $description")
            }
        }
        Timber.d("          ]")
    }

    /**
     * Prints one prefixed line per metadata entry whose type is recognised and skips all others.
     * The specific ID3 frame branches must stay above the generic Id3Frame branch, because a when
     * takes the first match and they would otherwise all print only their id.
     */
    private fun printMetadata(metadata: Metadata, prefix: String?) {
        for (i in 0 until metadata.length()) {
            val entry = metadata[i]
            when (entry) {
                is TextInformationFrame -> {
                    Timber.d(
                        "%s%s",
                        prefix,
                        "%s: value=%s".format(
                            Locale.getDefault(),
                            entry.id,
                            entry.value
                        )
                    )
                }

                is UrlLinkFrame -> {
                    Timber.d(
                        "%s%s",
                        prefix,
                        "%s: url=%s".format(
                            Locale.getDefault(),
                            entry.id,
                            entry.url
                        )
                    )
                }

                is PrivFrame -> {
                    Timber.d(
                        "%s%s",
                        prefix,
                        "%s: owner=%s".format(
                            Locale.getDefault(),
                            entry.id,
                            entry.owner
                        )
                    )
                }

                is GeobFrame -> {
                    Timber.d(
                        "%s%s",
                        prefix,
                        "%s: mimeType=%s, filename=%s, description=%s".format(
                            Locale.getDefault(),
                            entry.id,
                            entry.mimeType,
                            entry.filename,
                            entry.description
                        )
                    )
                }

                is ApicFrame -> {
                    Timber.d(
                        "%s%s",
                        prefix,
                        "%s: mimeType=%s, description=%s".format(
                            Locale.getDefault(),
                            entry.id,
                            entry.mimeType,
                            entry.description
                        )
                    )
                }

                is CommentFrame -> {
                    Timber.d(
                        "%s%s",
                        prefix,
                        "%s: language=%s, description=%s".format(
                            Locale.getDefault(),
                            entry.id,
                            entry.language,
                            entry.description
                        )
                    )
                }

                is Id3Frame -> {
                    // Fallback for any other Id3Frame subclass: only the frame id is printed.
                    Timber.d("%s%s", prefix, "%s".format(Locale.getDefault(), entry.id))
                }

                is EventMessage -> {
                    Timber.d(
                        "%s%s",
                        prefix,
                        "EMSG: scheme=%s, id=%d, value=%s".format(
                            Locale.getDefault(),
                            entry.schemeIdUri,
                            entry.id,
                            entry.value
                        )
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Suspends until the track provider's flow emits, then logs the first mapped track info.
     * firstOrNull yields null if the flow completes without a value, which logs an empty list and
     * an error instead.
     */
    @SuppressLint("BinaryOperationInTimber")
    private suspend fun printTracks(
        tracks: Tracks
    ) {
        val mappedTrackInfo = trackProvider.currentMappedTrackInfoFlow
            .firstOrNull()
        if (mappedTrackInfo == null) {
            Timber.d("Tracks []")
            Timber.e("ERROR: Tracks cant be loaded!")
            return
        }

        Timber.d("Tracks [")
        // Log tracks associated to renderers.
        val rendererCount = mappedTrackInfo.rendererCount
        for (rendererIndex in 0 until rendererCount) {
            // Renderer-local groups come from the mapped info, while selection and support flags
            // come from Tracks. The two are joined by media group id rather than by position.
            val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
            val trackGroups = tracks.groups
            val supportState = toReadableSupportString(mappedTrackInfo.getRendererSupport(rendererIndex))
            Timber.d(
                "  Renderer(index:${rendererIndex}, type:" +
                        Util.getTrackTypeString(mappedTrackInfo.getRendererType(rendererIndex)) +
                        ", name:${mappedTrackInfo.getRendererName(rendererIndex)}, supported:${supportState}) ["
            )
            val rendererGroupLength = trackGroupArray.length
            if (rendererGroupLength > 0) {
                for (renderGroupIndex in 0 until rendererGroupLength) {
                    // Takes the first Tracks group whose media group id matches. If none matches,
                    // only a warning is logged for that renderer group.
                    val trackGroup = trackGroups.find {
                        it.mediaTrackGroup.id == trackGroupArray[renderGroupIndex].id
                    }
                    if (trackGroup != null) {
                        Timber.d(
                            "    Group(index:${renderGroupIndex} mediaTrackGroup.id: ${trackGroup.mediaTrackGroup.id}, " +
                                    "isAdaptiveSupported=${trackGroup.isAdaptiveSupported}, " +
                                    "isSelected=${trackGroup.isSelected}, isSupported=${trackGroup.isSupported}, " +
                                    "mediaTrackGroup.type=${Util.getTrackTypeString(trackGroup.mediaTrackGroup.type)}, " +
                                    "type=${Util.getTrackTypeString(trackGroup.type)})"
                        )
                        for (trackIndex in 0 until trackGroup.length) {
                            // "[X]" is shown only when the track is both supported and selected; a
                            // selected but unsupported track shows "[ ]".
                            val status = getTrackStatusString(
                                trackGroup.isTrackSupported(trackIndex)
                                        && trackGroup.isTrackSelected(trackIndex)
                            )
                            // Format support is looked up in the mapped info with the
                            // renderer-local group index, not an index into Tracks.
                            val formatSupport = getFormatSupportString(
                                mappedTrackInfo.getTrackSupport(rendererIndex, renderGroupIndex, trackIndex)
                            )
                            val formatString = Format.toLogString(trackGroup.getTrackFormat(trackIndex))
                            Timber.d(
                                "      $status Track:${trackIndex}, $formatString, supported=$formatSupport" + (if (trackGroup.type == C.TRACK_TYPE_VIDEO) ", decoders: [" else "")
                            )
                            printDecoderCapabilities(trackGroup, trackIndex)
                        }

                        // Only the first track in the group that carries metadata has it printed;
                        // the break skips the rest.
                        for (trackIndex in 0 until trackGroup.length) {
                            val metadata: Metadata? = trackGroup.getTrackFormat(trackIndex).metadata

                            if (metadata != null) {
                                Timber.d("    Metadata [")
                                printMetadata(metadata, "      ")
                                Timber.d("    ]")
                                break
                            }
                        }
                        // Closes the Group line opened above, after the track lines and any
                        // metadata block.
                        Timber.d("    ]")
                    } else {
                        Timber.w("trackGroup is null for renderTrackGroup $renderGroupIndex ${trackGroupArray[renderGroupIndex].id}")
                    }
                }
            }
            Timber.d("  ]")
        }

        // Log tracks not associated with a renderer.
        val unassociatedTrackGroups = mappedTrackInfo.unmappedTrackGroups
        if (unassociatedTrackGroups.length > 0) {
            Timber.d("  Renderer:None [")
            for (groupIndex in 0 until unassociatedTrackGroups.length) {
                Timber.d("    Group:$groupIndex [")
                val trackGroup = unassociatedTrackGroups[groupIndex]
                for (trackIndex in 0 until trackGroup.length) {
                    val status = getTrackStatusString(false)
                    val formatSupport = getFormatSupportString(C.FORMAT_UNSUPPORTED_TYPE)
                    Timber.d(
                        "      $status Track:$trackIndex, ${
                            Format.toLogString(
                                trackGroup.getFormat(
                                    trackIndex
                                )
                            )
                        }, supported=${formatSupport}"
                    )
                }
                Timber.d("    ]")
            }
            Timber.d("  ]")
        }
        Timber.d("]")
    }

    /**
     * Turns the mapped renderer support constant into a label; any other value gives "UNKNOWN".
     */
    private fun toReadableSupportString(support: Int): String {
        return when (support) {
            MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_PLAYABLE_TRACKS -> "YES"
            MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS -> "AT LEAST ONE SUPPORTED BUT NONE RENDERABLE"
            MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS -> "NO SUPPORTED TRACKS"
            MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS -> "NO TRACKS AT ALL"
            else -> "UNKNOWN"
        }
    }

    // AnalyticsListener
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        // Calls only the AnalyticsListener default; unlike the other DRM key callbacks, nothing is
        // logged.
        super<AnalyticsListener>.onDrmKeysLoaded(eventTime)
    }

    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
        super<AnalyticsListener>.onDrmKeysRemoved(eventTime)
        // Logs both the logger-relative session time and the raw eventTime.realtimeMs.
        Timber.d("drmKeysRemoved [" + this.sessionTimeString + "] [" + eventTime.realtimeMs + "]")
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        super<AnalyticsListener>.onDrmKeysRestored(eventTime)
        Timber.d("drmKeysRestored [" + this.sessionTimeString + "] [" + eventTime.realtimeMs + "]")
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        Timber.d("onIsPlayingChanged: %s", isPlaying)
    }

    override fun onMediaItemTransition(
        eventTime: AnalyticsListener.EventTime,
        mediaItem: MediaItem?,
        reason: Int
    ) {
        Timber.d("onMediaItemTransition")
    }

    // Player.Listener
    override fun onMetadata(metadata: Metadata) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        Timber.d(
            "playbackParameters %s", "[speed=%.2f, pitch=%.2f]".format(
                Locale.getDefault(), playbackParameters.speed,
                playbackParameters.pitch
            )
        )
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        // Line holds session time, playWhenReady and the readable state name.
        Timber.d("state [" + this.sessionTimeString + ", " + playWhenReady + ", " + getStateString(state))
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // The same reason code is also logged again below without the tag.
        Timber.tag(TAG).d("onPositionDiscontinuity: $reason")
        // Reads the index after the discontinuity, so it holds the item playback moved to.
        lastMediaItemIndex = forwardingPlayer.currentMediaItemIndex
        Timber.d("T: $reason")
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    /**
     * Logs period and window counts, then at most MAX_TIMELINE_ITEM_LINES of each, with "..." when
     * more exist. For example, 5 periods print 3 period lines followed by "...".
     */
    override fun onTimelineChanged(
        timeline: Timeline,
        reason: Int
    ) {
        val periodCount = timeline.periodCount
        val windowCount = timeline.windowCount
        Timber.d("sourceInfo [periodCount=$periodCount, windowCount=$windowCount")
        for (i in 0 until min(periodCount, MAX_TIMELINE_ITEM_LINES)) {
            timeline.getPeriod(i, period)
            // A period duration of C.TIME_UNSET prints as "?" through getTimeString.
            Timber.d("  period [" + getTimeString(period.durationMs) + "]")
        }
        if (periodCount > MAX_TIMELINE_ITEM_LINES) {
            Timber.d("  ...")
        }
        for (i in 0 until min(windowCount, MAX_TIMELINE_ITEM_LINES)) {
            timeline.getWindow(i, window)
            Timber.d(
                "  window [" + getTimeString(window.durationMs) + ", " + window.isSeekable
                        + ", " + window.isDynamic + "]"
            )
        }
        if (windowCount > MAX_TIMELINE_ITEM_LINES) {
            Timber.d("  ...")
        }
        Timber.d("]")
    }

    override fun onTracksChanged(tracks: Tracks) {}
    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    companion object {
        private const val TAG = "EventLogger"
        /**
         * Caps how many period lines and window lines one timeline change logs.
         */
        private const val MAX_TIMELINE_ITEM_LINES = 3
        /**
         * Locale.US keeps '.' as the decimal separator whatever the device locale. Grouping is
         * off, so 1234.5 seconds prints as "1234.50" rather than "1,234.50".
         */
        private val TIME_FORMAT = NumberFormat.getInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            isGroupingUsed = false
        }

        /**
         * Maps a C.FORMAT_* support value to a label; any unlisted value gives "?".
         */
        private fun getFormatSupportString(formatSupport: Int): String {
            return when (formatSupport) {
                C.FORMAT_HANDLED -> "YES"
                C.FORMAT_EXCEEDS_CAPABILITIES -> "NO_EXCEEDS_CAPABILITIES"
                C.FORMAT_UNSUPPORTED_SUBTYPE -> "NO_UNSUPPORTED_TYPE"
                C.FORMAT_UNSUPPORTED_TYPE -> "NO"
                else -> "?"
            }
        }

        /**
         * Unknown states keep their raw value in the label, e.g. 7 gives "? 7".
         */
        private fun getStateString(state: Int): String {
            return when (state) {
                Player.STATE_BUFFERING -> "BUFFERING"
                Player.STATE_ENDED -> "ENDED"
                Player.STATE_IDLE -> "IDLE"
                Player.STATE_READY -> "READY"
                else -> "? $state"
            }
        }

        private fun getTimeString(timeMs: Long): String {
            // Divides milliseconds by 1000f before formatting, so 1500 gives "1.50". C.TIME_UNSET
            // is checked first so it is never formatted as a number.
            return if (timeMs == C.TIME_UNSET) "?" else TIME_FORMAT.format(timeMs / 1000f)
        }

        /**
         * "[X]" marks an enabled track and "[ ]" any other, matching the checkbox style of the
         * track lines.
         */
        private fun getTrackStatusString(enabled: Boolean): String {
            return if (enabled) "[X]" else "[ ]"
        }
    }
}
