/*
 * Feeds the playback state of one player into a measurement SDK through NielsenController.
 * register() subscribes the plugin to player events, each tagged with Reasons and optional
 * conditions, and also starts a coroutine that collects the content-state flow; onExecute()
 * resolves the video config and hands each reason to handleEvent. sendInit, triggered by
 * AfterPrepared, creates an SDK instance and fetches content metadata over the network. Later
 * beats send play once, load content or ad metadata and then report playhead positions:
 * livestreams are driven by Tick events, while on-demand content and ads are driven by the flow.
 * One Mutex serialises the collector, onExecute, reset and terminate, because all of them read and
 * change the same session flags and cached metadata.
 */
package de.cyletra.player.nielsen.plugin

import android.app.Activity
import com.cyvinex.suiconnector.SUIConnectorCallback
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.util.SUI_GENERATOR_URL_PROD
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.player.nielsen.PlayerNielsenConfigNetworkDataSource
import de.cyletra.player.nielsen.controller.NielsenController
import de.cyletra.player.nielsen.exception.NielsenInitialisationException
import de.cyletra.player.nielsen.exception.NielsenMissingActivityException
import de.cyletra.player.nielsen.exception.NielsenMissingPlayerIdException
import de.cyletra.player.nielsen.exception.NielsenMissingVideoConfigException
import de.cyletra.player.nielsen.exception.NielsenPluginRemovedException
import de.cyletra.player.nielsen.interfaces.NielsenCallback
import de.cyletra.player.nielsen.model.NielsenAdJSONObject
import de.cyletra.player.nielsen.model.NielsenChannelInfoJSONObject
import de.cyletra.player.nielsen.model.NielsenConfigJSONObject
import de.cyletra.player.nielsen.util.NOLC20_KEY
import de.cyletra.player.nielsen.util.PlayerNielsenSUIConnectorFacade
import de.cyletra.vp2gen.AdMetadataAvailable
import de.cyletra.vp2gen.AfterAd
import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.AirplaneModeEnabled
import de.cyletra.vp2gen.BeforeAdStart
import de.cyletra.vp2gen.ConnectivityLost
import de.cyletra.vp2gen.ContentFinished
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.PreferredVideoQualityChanged
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.Buffering
import de.cyletra.vp2gen.broker.condition.CallCountDividableBy
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.broker.condition.Livestream
import de.cyletra.vp2gen.broker.condition.Not
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.extension.replaceColon
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.ResettablePlugin
import de.cyletra.vp2gen.plugin.base.SynchronousPlugin
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import timber.log.Timber

/**
 * Keeps per-session tracking state for one player. offer is sent as the ad publisherId and as a
 * config fetch parameter. contentTypesForService decides which stream types are tracked at all.
 * eventsWithoutVideoConfigLimit sets how many events may pass without a config before an error
 * report is sent.
 */
internal class NielsenHeartbeat(
    private var activity: Activity?,
    private val licenseKey: String,
    private val nielsenClientId: String,
    private val enableNielsenAdMeasurement: Boolean,
    private val eventsWithoutVideoConfigLimit: Int,
    private val offer: String,
    private val contentTypesForService: List<String>,
    private val pluginApi: PlayerPluginApi,
    private val playlistApi: PlaylistApi,
    private val suiConnectorFacade: PlayerNielsenSUIConnectorFacade,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val nielsenConfigNetworkDataSource: PlayerNielsenConfigNetworkDataSource,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val builder: NielsenConfigJSONObject.Builder = NielsenConfigJSONObject.Builder(),
    private val nielsenController: NielsenController,
    private val coroutineScope: CoroutineScope,
    private val controlsApi: PlayerControlsApi,
) : SynchronousPlugin(), ResettablePlugin, NielsenCallback {

    /**
     * Set by sendInit from createAppSDKFrameworkInstance. It is passed to end() before a new
     * instance is created and again when the session terminates.
     */
    private var nielsenHandle: String? = null // handle of the current Nielsen SDK instance

    /**
     * Stored at the end of sendInit. reset() uses it to re-initialise, and the TERMINATED branch
     * uses it to tell this player's PlayerStopped events from those of other players.
     */
    private var playerInstanceId: String? = null
    /**
     * The collector launched in register(); terminate() cancels it.
     */
    private var contentStateJob: Job? = null

    /**
     * False until the first content playhead is reported. While false, a first beat past 0 s
     * reports 0 before the real position. reset() clears it.
     */
    private var contentPlayheadInitialised: Boolean = false
    /**
     * Same role as contentPlayheadInitialised, but for ad positions in sendBeatAds.
     */
    private var adPlayheadInitialised: Boolean = false

    /**
     * Tracks whether "play" was already sent to the Nielsen SDK.
     */
    private var channelPlaySent: Boolean = false
    /**
     * Set by AD_METADATA_AVAILABLE and cleared by CLEAR_AD_METADATA (BeforeAdStart and AfterAd).
     * While it is set, every ad beat loads it again.
     */
    private var adMetadata: AdMetadata? = null
    /**
     * Filled only by getAndSetVideoConfigField. While it is null, onExecute counts each event
     * toward eventsWithoutVideoConfigLimit instead of handling it.
     */
    private var videoConfig: VideoConfig? = null

    /**
     * Increased only in onExecute; the flow collector reads it but never changes it. reset() sets
     * it back to 0.
     */
    private var eventsWithoutVideoConfig: Int = 0
    /**
     * Ensures NielsenMissingVideoConfigException is reported at most once per session; later
     * misses only leave breadcrumbs.
     */
    private var missingVideoConfigReported: Boolean = false

    override val name: String
        get() = "NielsenHeartbeat"

    /**
     * Content metadata returned by the network fetch. sendInit and reset clear it, and
     * sendContentMetadata fetches it again while it is null. The SUI callback may add a key to
     * this same object after it has been stored.
     */
    var nielsenContentMetadata: JSONObject? = null
    /**
     * Set to true at the end of sendInit. reset() does not clear it, so it stays true after the
     * first successful init.
     */
    var initialised: Boolean = false

    /**
     * Remembers the class of the last reported fetch exception, so repeats of the same class are
     * only logged. sendInit clears it.
     */
    var lastConfigFetchError: Throwable? = null

    /**
     * Maps the player's stream types to lowercase labels, which are compared case-insensitively
     * with contentTypesForService. For example, a TTS stream maps to AUDIO, so with a list of
     * ["VOD", "live"] the plugin removes itself.
     */
    enum class NielsenStreamType(val value: String) {
        LIVE("live"),
        VOD("vod"),
        EVENT("event"),
        FAST("fast"),
        AUDIO("audio"),
        AD_ONLY("ad_only");

        companion object {
            /**
             * Because the when is used as an expression, it must cover every StreamType; all
             * audio-like types share the AUDIO label.
             */
            fun fromStreamType(streamType: StreamType) = when (streamType) {
                StreamType.LIVE_STREAM -> LIVE
                StreamType.VOD -> VOD
                StreamType.FAST -> FAST
                StreamType.LIVE_EVENT -> EVENT
                StreamType.AUDIO,
                StreamType.PODCAST,
                StreamType.AUDIOBOOK,
                StreamType.RADIO,
                StreamType.TTS -> AUDIO
                StreamType.AD_ONLY -> AD_ONLY
            }
        }
    }

    /**
     * Epoch seconds captured on the first livestream beat of a session. Later beats add dwellTime
     * to this value. reset() clears it.
     */
    private var sessionStartTime: Long? = null

    /**
     * Don't mess!
     */
    val mutex: Mutex = Mutex()

    /**
     * Tags passed to pluginApi.schedule, which come back in onExecute's reasons list. handleEvent
     * checks them in a fixed order, and the first match wins.
     */
    enum class Reasons {
        INIT,

        /** Event for Livestream content */
        BEAT_LIVESTREAM_CONTENT,

        STOPPED,

        /** triggered when the video is paused */
        PAUSED,
        TERMINATED,

        QUALITY_CHANGED,

        /** send when ad Metadata is available */
        AD_METADATA_AVAILABLE,

        /** clear ad Metadata before an ad starts and when it ends */
        CLEAR_AD_METADATA,

        /** send when the Nielsen SDK should ignore the ads */
        BEFORE_AD_START,
    }

    /**
     * Has to run before any tracking happens: it schedules every event this plugin reacts to and
     * starts the content-state collector. It should run only once, because each call schedules
     * again and replaces contentStateJob without cancelling the previous job.
     */
    fun register() {
        withBreadcrumb("register") {

            // Initialise once the player is prepared
            pluginApi.schedule(
                this,
                events = setOf(AfterPrepared::class),
                reasons = listOf(Reasons.INIT)
            )

            // Livestream Only, watch state and send playhead position
            pluginApi.schedule(
                plugin = this,
                events = setOf(Tick::class),
                reasons = listOf(Reasons.BEAT_LIVESTREAM_CONTENT),
                conditions = listOf(
                    Content(),
                    Playing(),
                    Livestream(),
                    Not(Buffering()),
                )
            )

            // With ad measurement, ad metadata is kept only from AdMetadataAvailable until the ad
            // starts or ends. Without it, BeforeAdStart is used only to stop tracking for
            // midrolls.
            if (
                enableNielsenAdMeasurement
            ) {
                // Video ads, register when their metadata is available.
                pluginApi.schedule(
                    plugin = this,
                    events = setOf(AdMetadataAvailable::class),
                    reasons = listOf(Reasons.AD_METADATA_AVAILABLE)
                )
                // Clearing at BeforeAdStart drops metadata from an earlier ad, so the next
                // AdMetadataAvailable supplies the data for the coming one.
                pluginApi.schedule(
                    plugin = this,
                    events = setOf(
                        BeforeAdStart::class,
                        AfterAd::class,
                    ),
                    reasons = listOf(Reasons.CLEAR_AD_METADATA)
                )
            } else {
                // handleEvent repeats the enableNielsenAdMeasurement check for this reason, so it
                // acts only in this configuration.
                pluginApi.schedule(
                    plugin = this,
                    events = setOf(BeforeAdStart::class),
                    reasons = listOf(Reasons.BEFORE_AD_START)
                )
            }

            // Stop advertising the player stats
            pluginApi.schedule(
                this,
                events = setOf(PlayerPaused::class),
                reasons = listOf(Reasons.PAUSED)
            )
            // Losing the network stops tracking without marking the session resumable, unlike a
            // pause.
            pluginApi.schedule(
                plugin = this,
                events = setOf(
                    AirplaneModeEnabled::class,
                    ConnectivityLost::class,
                ),
                reasons = listOf(Reasons.STOPPED)
            )

            // AfterAd is also scheduled with CLEAR_AD_METADATA above. If both reasons come in one
            // list, handleEvent matches CLEAR_AD_METADATA first and never reaches STOPPED.
            if (
                enableNielsenAdMeasurement
            ) {
                // Stop advertising when a video ad ends.
                pluginApi.schedule(
                    plugin = this,
                    events = setOf(AfterAd::class),
                    reasons = listOf(Reasons.STOPPED)
                )
            }

            // Stop advertising the player stats on termination, we're done.
            pluginApi.schedule(
                this,
                events = setOf(PlayerStopped::class, ContentFinished::class),
                reasons = listOf(Reasons.TERMINATED)
            )

            // Watch the player State if it's buffering
            pluginApi.schedule(
                plugin = this,
                events = setOf(Tick::class),
                reasons = listOf(Reasons.STOPPED),
                conditions = listOf(
                    Buffering(),
                    // Check only every 30th call, starting at the first one.
                    CallCountDividableBy(30).startAt(1),
                )
            )
            // A change of preferred quality is forwarded to the controller as onQualityChange.
            pluginApi.schedule(
                this,
                events = setOf(PreferredVideoQualityChanged::class),
                reasons = listOf(Reasons.QUALITY_CHANGED)
            )

            // Turns content state into one beat per whole second of a changed position. For
            // example, 1500 ms and 1999 ms both map to (false, 1), so distinctUntilChanged drops
            // the second state. A switch of isAdPlaying at the same second still passes.
            contentStateJob = coroutineScope.launch {
                controlsApi.getContentStateFlow()
                    .filter {
                        // Drops states with no position, a position of 0 or playback paused, so
                        // only positive positions during playback produce beats.
                        null != it.currentPositionMs &&
                                0L < it.currentPositionMs!! &&
                                it.isPlaying
                    }
                    .map { Pair(it.isAdPlaying, (it.currentPositionMs?.div(1000)) ?: 0L) }
                    .distinctUntilChanged { old, new -> old == new }
                    .collect { (isAdPlaying, currentPositionInSeconds) -> mutex.withLock {
                        // Ad positions never reach the content playhead. They are reported only
                        // when ad measurement is enabled and are otherwise discarded.
                        if (isAdPlaying) {
                            if (enableNielsenAdMeasurement) {
                                sendBeatAds(currentPositionInSeconds)
                            }
                            // ignore ads
                            return@collect
                        }

                        // Livestream beats come from the scheduled Tick path instead, using
                        // session time rather than the player position.
                        videoConfig?.let {
                            if (it.isLivestream) {
                                // Livestream will generate playhead Position via Tick Event
                                return@collect
                            }
                            sendBeatVodContent(currentPositionInSeconds, it)

                        } ?: run {
                            // This branch does not increase eventsWithoutVideoConfig. It can
                            // therefore only report after onExecute's count has already reached
                            // the limit; until then it leaves breadcrumbs.
                            val eventMessage =
                                "Nielsen videoConfig is null during contentStateFlow" +
                                        "eventsWithoutVideoConfig=$eventsWithoutVideoConfig"

                            // For example, with a limit of 3, the miss that brings the count to 3
                            // reports once and sets missingVideoConfigReported. Every later miss
                            // only leaves a breadcrumb until reset().
                            val reachedLimit =
                                !missingVideoConfigReported &&
                                        eventsWithoutVideoConfig >= eventsWithoutVideoConfigLimit

                            if (reachedLimit) {
                                errorReportingProvider.report(
                                    NielsenMissingVideoConfigException(
                                        message = eventMessage
                                    )
                                )
                                missingVideoConfigReported = true
                            } else {
                                errorReportingProvider.leaveBreadcrumb(eventMessage)
                            }
                        }
                    } }
            }
        }
    }

    /**
     * Runs for every scheduled event while holding the mutex. For INIT, the config is refreshed
     * first so that the stream-type check and sendInit see the current item.
     */
    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        mutex.withLock {
            logDebug("onExecute(event=$event, reasons=$reasons)")
            if (reasons.contains(Reasons.INIT)) {
                getAndSetVideoConfigField()
            }
            videoConfig?.let { config ->

                val nielsenStreamType = NielsenStreamType.fromStreamType(config.type)
                // An unsupported type removes the plugin on the first event that has a config.
                // fetchNielsenMetadataConfig repeats the same check.
                val isSupportedStreamType = contentTypesForService.any {
                    nielsenStreamType.value.equals(it, ignoreCase = true)
                }

                if (!isSupportedStreamType) {
                    // Removes itself before reporting, and the return skips handleEvent, so no
                    // further reasons are processed for this event.
                    pluginApi.remove(this)
                    errorReportingProvider.report(
                        NielsenPluginRemovedException(
                            "NielsenHeartbeat Plugin is disabled because the contentTypesForService do not contain the video type $nielsenStreamType."
                        )
                    )
                    return
                }

                handleEvent(reasons, event, config)
            } ?: run {
                // The count goes up before the limit check. With a limit of 1, the very first miss
                // is already reported.
                eventsWithoutVideoConfig += 1
                val eventMessage =
                    "Nielsen videoConfig is null during reasons=$reasons " +
                            "eventsWithoutVideoConfig=$eventsWithoutVideoConfig" +
                            "event=$event"

                val reachedLimit =
                    !missingVideoConfigReported &&
                            eventsWithoutVideoConfig >= eventsWithoutVideoConfigLimit

                if (reachedLimit) {
                    errorReportingProvider.report(
                        NielsenMissingVideoConfigException(
                            message = eventMessage
                        )
                    )
                    missingVideoConfigReported = true
                } else {
                    errorReportingProvider.leaveBreadcrumb(eventMessage)
                }
            }
        }
    }


    /**
     * Starts a new tracking session for the same player. It stops the SDK and marks it resumable,
     * as a pause does, clears every per-session flag and the cached metadata, and then
     * re-initialises with the stored player id.
     */
    override suspend fun reset() {
        mutex.withLock {
            withBreadcrumb("reset") {

                Timber.d("NielsenHeartbeat::stopWhenPaused")
                nielsenController.stop()
                nielsenController.setResumable()

                contentPlayheadInitialised = false
                adPlayheadInitialised = false
                channelPlaySent = false
                adMetadata = null
                nielsenContentMetadata = null
                sessionStartTime = null

                missingVideoConfigReported = false
                eventsWithoutVideoConfig = 0

                // sendInit creates a new SDK instance and refetches metadata. It throws
                // NielsenMissingActivityException if onActivityDestroyed has already cleared the
                // activity.
                playerInstanceId?.let {
                    sendInit(it)
                } ?: run {
                    // Without a player id, the session cannot be re-initialised here; only the
                    // config is reloaded, and a later AfterPrepared brings the id through INIT.
                    errorReportingProvider.report(
                        NielsenMissingPlayerIdException()
                    )
                    getAndSetVideoConfigField()
                }
            }
        }
    }

    /**
     * Ends the current SDK instance and cancels the content-state collector under the lock, so no
     * beat can run after the end call.
     */
    override suspend fun terminate() {
        mutex.withLock {
            logDebug("plugin terminate")
            sendTerminated()
            contentStateJob?.cancel()
        }
    }

    /***
     * For livestreams
     *
     * The playhead position is the session start time,
     * set on the first beat, plus the dwell time.
     */
    private suspend fun sendBeatLiveStreamContent(event: PlayerEvent, config: VideoConfig) {
        // Play and content metadata are sent before every playhead report. A false result from
        // sendContentMetadata means no init or no metadata yet, and the beat is skipped.
        val hasNielsenMetadata = nielsenContentMetadata != null
        logDebug(
            "sendBeatLiveStreamContent " +
                    "streamType=${config.type}, " +
                    "id=${config.meta.id}, " +
                    "nielsenContentMetadataFromService is null=${!hasNielsenMetadata}," +
                    "event=$event"
        )
        sendPlay(config)

        if (sendContentMetadata(config)) {
            when (event) {
                is Tick -> {
                    val playerState = event.playerState

                    val dwellTime = playerState.dwellTime

                    // The first beat stores the current epoch seconds and reports them unchanged.
                    // Later beats report the start plus dwellTime without converting it; for
                    // example, a start of 1000 with a dwellTime of 30 reports 1030.
                    val currentStartTime = sessionStartTime?.plus(dwellTime)
                        ?: (System.currentTimeMillis() / 1000).also { sessionStartTime = it }
                    nielsenController.playHeadPosition(currentStartTime)
                    contentPlayheadInitialised = true
                }
                else -> {
                    // register() schedules BEAT_LIVESTREAM_CONTENT only for Tick, so reaching this
                    // branch means that schedule has changed.
                    throw IllegalStateException("Nielsen Heartbeat called with BEAT_CONTENT, but without Tick")
                }
            }
        }
    }

    /**
     * Reports the on-demand position, in whole seconds, from the content-state flow, once play and
     * content metadata have been sent.
     */
    private suspend fun sendBeatVodContent(currentPositionInSeconds: Long, config: VideoConfig) {
        val hasNielsenMetadata = nielsenContentMetadata != null
        logDebug(
            "sendBeatVodContent " +
                    "streamType=${config.type}, " +
                    "id=${config.meta.id}, " +
                    "nielsenContentMetadataFromService is null=${!hasNielsenMetadata}," +
                    "currentPosition=$currentPositionInSeconds"
        )

        sendPlay(config)

        if (sendContentMetadata(config)) {
            // Example: if the first beat of a session arrives at 12 s, 0 is reported and then 12;
            // later beats report only their own position.
            if (0 < currentPositionInSeconds && !contentPlayheadInitialised) {
                nielsenController.playHeadPosition(0L)
            }
            nielsenController.playHeadPosition(currentPositionInSeconds)
            contentPlayheadInitialised = true
        }
    }

    /**
     * Called only from the collector while an ad plays. videoConfig may be null here; in that case
     * play is sent with no channel name and no content metadata is loaded.
     */
    private suspend fun sendBeatAds(currentPositionInSeconds: Long) {
        sendPlay(videoConfig)

        videoConfig?.let { sendContentMetadata(it) }

        adMetadata?.let { metadata ->
            val adType = when (metadata.type) {
                AdType.PREROLL -> "preroll"
                AdType.MIDROLL -> "midroll"
                // Non-linear ads and ads with an unknown type share the "other" label.
                AdType.NON_LINEAR, null -> "other"
            }

            // replaceColon is applied to the ad id before it is sent as the asset id.
            val id = metadata.id.replaceColon()

            // Fall back to a length of 1 if none is set
            val length = metadata.length ?: 1

            // Loaded again on every ad beat while adMetadata is set, so the latest metadata from
            // AdMetadataAvailable is always the one in use.
            nielsenController.loadAdMetaData(
                NielsenAdJSONObject(
                    type = adType,
                    assetId = id,
                    length = length,
                    universalAdId = metadata.universalId,
                    publisherId = offer,
                )
            )
            logDebug("loadAdMetaData")
        }

        // Without loaded ad metadata, no ad playhead is sent, for example when the ad beat arrives
        // before AdMetadataAvailable.
        if (!nielsenController.hasLoadedAdMetadata()) {
            Timber.w("Skipping, Ad Metadata wasnt loaded")
            return
        }

        // Same rule as for content: an ad first seen at 5 s reports 0 and then 5.
        if (0 < currentPositionInSeconds && !adPlayheadInitialised) {
            nielsenController.playHeadPosition(0L)
        }
        nielsenController.playHeadPosition(currentPositionInSeconds)
        adPlayheadInitialised = true
    }

    /**
     * Handles one reason per event, the first match in this order. The casts rely on the schedules
     * in register(): INIT comes only with AfterPrepared, AD_METADATA_AVAILABLE only with
     * AdMetadataAvailable, and BEFORE_AD_START only with BeforeAdStart.
     */
    private suspend fun handleEvent(
        reasons: List<Any>,
        event: PlayerEvent,
        config: VideoConfig,
    ) {
        when {
            reasons.contains(Reasons.INIT) -> {
                logDebug("Reasons.INIT")
                // The player id is taken from the AfterPrepared event and stored by sendInit for
                // reset() and the TERMINATED check.
                sendInit(playerInstanceId = (event as AfterPrepared).playerId)
            }

            reasons.contains(Reasons.BEAT_LIVESTREAM_CONTENT) -> {
                logDebug("Reasons.BEAT_LIVESTREAM_CONTENT")
                sendBeatLiveStreamContent(event, config)
            }


            (reasons.contains(Reasons.AD_METADATA_AVAILABLE)) -> {
                adMetadata = (event as AdMetadataAvailable).adMetadata
            }

            (reasons.contains(Reasons.CLEAR_AD_METADATA)) -> {
                adMetadata = null
            }

            (reasons.contains(Reasons.BEFORE_AD_START) && !enableNielsenAdMeasurement) -> {
                logDebug("Reasons.BEFORE_AD_START")
                val type = (event as BeforeAdStart).adType
                // Only midrolls stop tracking; preroll and other ad types leave the session
                // running.
                if (type == AdType.MIDROLL) {
                    nielsenController.stop()
                }
            }

            reasons.contains(Reasons.STOPPED) -> {
                logDebug("Reasons.STOPPED")
                nielsenController.stop()
            }

            (reasons.contains(Reasons.PAUSED)) -> {
                logDebug("Reasons.PAUSED")
                // Unlike STOPPED, a pause also marks the session resumable. channelPlaySent stays
                // true, so the next beat does not send play again.
                Timber.d("NielsenHeartbeat::stopWhenPaused")
                nielsenController.stop()
                nielsenController.setResumable()
            }

            (reasons.contains(Reasons.QUALITY_CHANGED)) -> {
                logDebug("Reasons.QUALITY_CHANGED")
                nielsenController.onQualityChange()
            }

            // A PlayerStopped from another player makes let return Unit rather than null, so the
            // ContentFinished branch is skipped and nothing ends. ContentFinished always ends the
            // current instance.
            reasons.contains(Reasons.TERMINATED) -> {
                (event as? PlayerStopped)?.let { playerStopped ->
                    if (playerStopped.playerId != playerInstanceId) {
                        // Ignore stop events of other player instances
                        return@let
                    }

                    logDebug("Reasons.TERMINATED: $event")
                    sendTerminated()

                } ?: (event as? ContentFinished)?.let {
                    logDebug("Reasons.TERMINATED: $event")
                    sendTerminated()
                }
            }
        }
    }

    /**
     * Returns true only after content metadata has been loaded into the controller; it loads it
     * again on every beat. Before any init it returns false. It also returns false when a fetch
     * leaves the metadata null, which happens for unsupported types, failed requests or a null
     * response.
     */
    private suspend fun sendContentMetadata(config: VideoConfig): Boolean {
        if (
            nielsenContentMetadata == null &&
            !initialised
        ) {
            logBreadcrumb("sendBeatContent: Nielsen sendBeat called without successful sendInit before!")
            return false
        }

        if (nielsenContentMetadata == null) {
            fetchNielsenMetadataConfig(config)
            if (nielsenContentMetadata == null) {
                logBreadcrumb("sendBeatContent: Data in nielsenContentMetadataFromService was expected but is null after sendInit executed")
                return false
            }
        }

        nielsenController.loadContentMetaData(
            nielsenContentMetadata!!
        )

        return true
    }

    /**
     * Does nothing for stream types outside contentTypesForService. On success, it stores the
     * response and asks the SUI connector for an id. The callback writes into the same JSONObject
     * that was stored, so a later loadContentMetaData carries the extra key once the id has
     * arrived.
     */
    private suspend fun fetchNielsenMetadataConfig(config: VideoConfig) {
        try {
            val nielsenStreamType = NielsenStreamType.fromStreamType(config.type)

            val isSupportedStreamType = contentTypesForService.any {
                nielsenStreamType.value.equals(it, ignoreCase = true)
            }

            if (!isSupportedStreamType) return

            logDebug(
                "fetching config"
            )
            // A missing station is passed to the fetch as an empty string.
            val station = config.meta.station ?: ""
            val response = nielsenConfigNetworkDataSource.fetchConfig(
                station,
                config.meta.id,
                config.meta.ivw,
                offer,
                licenseKey,
                config.type,
                nielsenClientId
            )
            if (response != null) {
                nielsenContentMetadata = response

                logBreadcrumb("setGfkLinkToNielsenContent")
                suiConnectorFacade.getId(
                    SUI_GENERATOR_URL_PROD,
                    false,
                    activity,
                    // The SUI is added to the content metadata as nol_c20.
                    SUIConnectorCallback { sui -> if (sui != null) response.put(NOLC20_KEY, "p20,$sui") }
                )
            }
        } catch (e: Throwable) {
            // Reports each new exception class only once. For example, two timeouts in a row are
            // reported once and then only logged, while a different class is reported and replaces
            // the stored one.
            lastConfigFetchError.let {
                if (it?.javaClass != e.javaClass) {
                    val errorInfo = "Nielsen config fetch failed with exception $e."
                    errorReportingProvider.report(
                        throwable = e,
                        info = errorInfo
                    )
                    lastConfigFetchError = e
                } else {
                    Timber.e("Nielsen config fetch failed with exception $e.")
                }
            }
        }
    }

    /**
     * A null config from the provider keeps the previous videoConfig. For an ad-only item, the
     * next playlist entry is used if it exists and is not ad-only. For example, if index 2 is
     * ad-only, entry 3 is taken; if entry 3 is missing or also ad-only, the ad-only config stays.
     */
    private suspend fun getAndSetVideoConfigField() {
        val videoConfig: VideoConfig? = videoConfigProvider.getVideoConfig()
        if (videoConfig == null) return

        if (!videoConfig.isAdOnly) {
            this.videoConfig = videoConfig
        } else {
            val playlistOfVideoConfigs = playlistApi.getPlaylist()
            val currentVideoIndex: Int = playlistApi.currentPlaylistIndexFlow.value + 1

            val nextVideoConfig: VideoConfig? = playlistOfVideoConfigs.getOrNull(currentVideoIndex)
                ?.takeIf { !it.isAdOnly }
            this.videoConfig = nextVideoConfig ?: videoConfig
        }
    }

    /**
     * The order matters. First the previous SDK instance is ended and the config refreshed.
     * Building the SDK config then throws if there is no activity, which leaves the rest of the
     * state unchanged. A failure to create the instance is reported but does not stop the steps
     * that follow. Finally the cached metadata and error are cleared, metadata is fetched, the id
     * is stored, initialised is set and play is re-armed.
     */
    private suspend fun sendInit(playerInstanceId: String) {
        logDebug("sendInit")

        // End the current SDK instance before creating a new one.
        logDebug("endWithCurrentHandle")
        nielsenHandle?.let { nielsenHandle ->
            nielsenController.end(nielsenHandle)
        }

        getAndSetVideoConfigField()

        val sdkConfig = activity?.let {
            builder.build(
                it,
                licenseKey,
            )
        } ?: run {
            throw NielsenMissingActivityException(playerId = playerInstanceId)
        }

        try {
            nielsenHandle = nielsenController.createAppSDKFrameworkInstance(sdkConfig)
        } catch (t: Throwable) {
            val e = NielsenInitialisationException(
                message = "Could not initialise Nielsen App SDK for appSdkConfig: $sdkConfig",
                cause = t
            )
            errorReportingProvider.report(e)
        }
        nielsenContentMetadata = null
        lastConfigFetchError = null
        videoConfig?.let {
            fetchNielsenMetadataConfig(
                it
            )
        }
        this.playerInstanceId = playerInstanceId
        logDebug("set playerInstanceId to $playerInstanceId")

        initialised = true

        channelPlaySent = false
    }

    /**
     * Sends play at most once per init or reset, using the station as the channel name; a null
     * config sends a null name.
     */
    private fun sendPlay(
        videoConfig: VideoConfig?
    ) {
        if (!channelPlaySent) {
            logDebug("send play")
            val channelInfo = NielsenChannelInfoJSONObject(
                channelName = videoConfig?.meta?.station,
            )
            nielsenController.play(channelInfo)
            channelPlaySent = true
        }
    }

    /**
     * Ends the SDK instance created by the last sendInit, if there is one.
     */
    private fun sendTerminated() {
        logBreadcrumb("sendTerminated: Reasons.TERMINATED nielsenHandle=$nielsenHandle")
        logDebug("endWithCurrentHandle")
        nielsenHandle?.let {
            nielsenController.end(it)
        }
    }

    /**
     * The name and hashCode prefix tells apart breadcrumbs from several plugin instances.
     */
    private fun logBreadcrumb(message: String) =
        errorReportingProvider.leaveBreadcrumb(breadcrumb = "${name}[${hashCode()}]::$message")

    private fun logDebug(message: String): Unit = Timber.d("${name}[${hashCode()}]::$message")

    /**
     * After this, sendInit throws NielsenMissingActivityException, and the SUI connector receives
     * a null activity.
     */
    override fun onActivityDestroyed() {
        logDebug("onActivityDestroyed")
        activity = null
    }

    /**
     * Leaves a breadcrumb and then runs the body, discarding its result. Because the function is
     * inline, the body may call suspend functions when it is used from a suspend context such as
     * reset().
     */
    private inline fun <T> withBreadcrumb(
        message: String,
        body: () -> T
    ) {
        logBreadcrumb(message)
        body()
    }
}
