/*
 * Reports content playback milestones to Google Analytics through GoogleAnalyticsReporting, with
 * every event name built from its eventPrefix. The companion's register builds the plugin and
 * schedules it for five event types under a Content condition, and onExecute sends each event to
 * one report method. Tick events drive a counter that logs a progress event every beatInterval
 * playing ticks, and for non-live streams they also log a single content-ended event near the end.
 * BeforeContentStart clears that once-only flag, and a paused flag lets a start that follows a
 * pause be logged as a resume.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.SeekFinished
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlin.math.roundToInt
import timber.log.Timber

internal class GoogleAnalyticsContentPlugin(
    remoteConfig: RemoteConfig,
    private val gaReporting: GoogleAnalyticsReporting,
    private val controlsApi: PlayerControlsApi
) : Plugin() {

    override val name: String = "GoogleAnalyticsContentPlugin"

    /**
     * Number of playing ticks between progress events; the default of 10 is always replaced in
     * init by the remote config value.
     */
    private var beatInterval = 10
    /**
     * Not reset on content change, so a partial count carries over into the next item.
     */
    private var progressTicks = 0
    private var contentPaused = false
    /**
     * While true, every tick returns early from reportViewProgress, so progress events stop too
     * until BeforeContentStart clears it.
     */
    private var contentEndReported = false

    init {
        beatInterval = remoteConfig.googleAnalytics.beatInterval
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        when (event) {
            is BeforeContentStart -> {
                reportContentStart()
                handleContentChange()
            }

            // PlayerPaused and PlayerStarted are matched by equality rather than `is`, so they
            // must be singletons for these branches to match.
            PlayerPaused -> reportContentPaused()

            PlayerStarted -> reportContentPlayed()

            is SeekFinished -> reportSeek()

            is Tick -> reportViewProgress(event)

            else -> Timber.e("Received unknown event: ${event}")
        }
    }

    private suspend fun reportContentStart() {
        Timber.d("GaContentPlugin::reportContentStart")
        val vehicleLengthInSec = getCurrentLengthInSec()
        val eventPrefix = gaReporting.eventPrefix
        val action = "${eventPrefix}_content_started"
        gaReporting.logEvent(action) {
            param(BROADCASTER_PARAM, eventPrefix)
            param(STREAM_LENGTH_PARAM, vehicleLengthInSec.toLong())
        }
    }

    private suspend fun reportViewProgress(tick: Tick) {
        val state = tick.playerState.state
        if (state != PlayerState.State.PLAYING) {
            return
        }
        // The counter rises before the end check, so a tick that ends the content is counted but
        // never triggers a progress event.
        progressTicks++
        if (maybeReportContentEnd(tick)) {
            return
        }
        // With beatInterval 10, the tenth playing tick logs the progress event and resets the
        // count to 0. A value of 0 or below from remote config makes every playing tick log one.
        if (progressTicks >= beatInterval) {
            progressTicks = 0
            val action = "${gaReporting.eventPrefix}_progressed"
            gaReporting.logEvent(action) {
                param(BROADCASTER_PARAM, gaReporting.eventPrefix)
            }
        }
    }

    private suspend fun maybeReportContentEnd(tick: Tick): Boolean {
        if (contentEndReported) {
            return true
        }

        // Live, live-event and FAST streams return false, so they never log an end and keep
        // logging progress beats.
        if (gaReporting.mediaType == StreamType.LIVE_EVENT || gaReporting.mediaType == StreamType.LIVE_STREAM || gaReporting.mediaType == StreamType.FAST) {
            return false
        }
        val duration = tick.playerState.currentVideoDuration
        val position = tick.playerState.contentPosition
        // Example: duration 600 and position 597 give 597 + 3 >= 600, so the end is logged with 3
        // as the remaining length. A null duration never ends.
        if (duration != null && !contentEndReported &&
            position + SECONDS_BEFORE_END_COUNT_AS_ENDED >= duration
        ) {
            contentEndReported = true
            reportContentEnded(duration - position)
            return true
        }
        return false
    }

    /**
     * Returns -1 for the live types; otherwise it divides controlsApi.duration() by 1000 and
     * rounds, so 125400 becomes 125.
     */
    suspend fun getCurrentLengthInSec(): Int {
        return if (gaReporting.mediaType == StreamType.LIVE_STREAM ||
            gaReporting.mediaType == StreamType.LIVE_EVENT ||
            gaReporting.mediaType == StreamType.FAST
        ) {
            -1
        } else {
            (controlsApi.duration() / 1000f).roundToInt()
        }
    }

    private fun handleContentChange() {
        Timber.d("GaContentPlugin::handleContentChange")
        contentEndReported = false
    }

    private suspend fun reportContentPaused() {
        Timber.d("GaContentPlugin::reportContentPaused")
        contentPaused = true
        gaReporting.logEvent("${gaReporting.eventPrefix}_paused") { }
    }

    private suspend fun reportContentPlayed() {
        // Only a start that follows a pause logs a resume, so the first start of the content logs
        // nothing here.
        if (contentPaused) {
            reportContentResumed()
        }
        contentPaused = false
    }

    private suspend fun reportContentResumed() {
        Timber.d("GaContentPlugin::reportContentResumed")
        gaReporting.logEvent("${gaReporting.eventPrefix}_play_resumed") { }
    }

    private suspend fun reportContentEnded(lengthBeforeEndSec: Long) {
        Timber.d("GaContentPlugin::reportContentEnded")
        val eventPrefix = gaReporting.eventPrefix
        val action = "${eventPrefix}_content_ended"
        gaReporting.logEvent(action) {
            param(BROADCASTER_PARAM, eventPrefix)
            param(STREAM_LENGTH_BEFORE_END_PARAM, lengthBeforeEndSec)
        }
    }

    private suspend fun reportSeek() {
        Timber.d("GaContentPlugin::reportSeek")
        gaReporting.logEvent("${gaReporting.eventPrefix}_seeked") { }
    }

    companion object {
        const val SECONDS_BEFORE_END_COUNT_AS_ENDED = 3
        const val BROADCASTER_PARAM = "media_broadcaster"
        const val STREAM_LENGTH_PARAM = "media_stream_length"
        const val STREAM_LENGTH_BEFORE_END_PARAM = "media_stream_length_before_end"

        /**
         * The default arguments bind to the shared PlayerApi, and the returned plugin is already
         * scheduled.
         */
        fun register(
            gaReporting: GoogleAnalyticsReporting,
            remoteConfig: RemoteConfig,
            pluginApi: PlayerPluginApi = PlayerApi.plugin,
            controlsApi: PlayerControlsApi = PlayerApi.controls
        ): Plugin {
            val plugin = GoogleAnalyticsContentPlugin(
                remoteConfig = remoteConfig,
                gaReporting = gaReporting,
                controlsApi = controlsApi
            )
            pluginApi.schedule(
                plugin,
                setOf(
                    BeforeContentStart::class,
                    PlayerPaused::class,
                    PlayerStarted::class,
                    SeekFinished::class,
                    Tick::class,
                ),
                conditions = listOf(Content())
            )
            return plugin
        }
    }
}
