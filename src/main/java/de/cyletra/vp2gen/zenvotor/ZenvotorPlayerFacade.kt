/*
 * Adapts a CBCForwardingPlayer and its PlayerView to the Zenvotor smart client FacadeBase, so the
 * ad library can query time, duration, volume, sizes and the content source and can drive load,
 * play, pause, seek and mute. Player callbacks and the owner's calls to onAdSlotStarted,
 * onAdStartedPlaying, onAdFinishedPlaying and onAdSlotFinished become ad-library events through
 * the callbacks stored in eventCallbackMap. While an ad plays, a coroutine polls the player every
 * 33 ms on the main dispatcher. It feeds the ad progress controller with progress across the whole
 * slot and fires TIME_UPDATE in quarter-second steps. _isInAdSlot gates load and lockContent,
 * adDurationList collects the durations of ads already played in the slot, and
 * useControllerStateBefore restores the player controls after the slot. release drops the player,
 * the view and the callbacks, after which most getters return fallback values and getPlayerElement
 * throws.
 */
package de.cyletra.vp2gen.zenvotor

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.iab.omid.library.smartcliptv.adsession.FriendlyObstructionPurpose
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.util.eWithFields
import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerAdProgressController
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.PlayerFriendlyObstructionsCallback
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import de.cyletra.vp2gen.zenvotor.model.PlayerFriendlyObstructionPurpose
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.round
import timber.log.Timber
import tv.zenvotor.smartclientcore.AD_VARIANT
import tv.zenvotor.smartclientcore.PLAYER_EVENT_MAP
import tv.zenvotor.smartclientcore.PublicAdSlot
import tv.zenvotor.smartclientcore.interfaces.ContentSource
import tv.zenvotor.smartclientcore.interfaces.ElementSize
import tv.zenvotor.smartclientcore.interfaces.EnvironmentVars
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.interfaces.FriendlyObstruction
import tv.zenvotor.smartclientcore.interfaces.MediaError

/**
 * Acts as the ad library's FacadeBase, as a Player.Listener for playback changes and as a
 * PlayerCoreErrorListener so core errors are reported. The nullable collaborators are cleared by
 * release.
 */
class ZenvotorPlayerFacade(
    internal var player: CBCForwardingPlayer?,
    internal var playerView: PlayerView?,
    private var zenvotorAdControllListener: ZenvotorAdControlCallbackListener?,
    private var adProgressController: PlayerAdProgressController?,
    private var friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback?,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : FacadeBase, Player.Listener, PlayerCoreErrorListener {

    /**
     * Handle of the polling coroutine. Its active state is what adIsRunning checks, so start and
     * stop processing both depend on it.
     */
    private var adProgressUpdateJob: Job? = null

    val isInAdSlot: Boolean
        get() = _isInAdSlot

    /**
     * Playback position in seconds, e.g. 12500 ms gives 12.5, or 0.0 when there is no player.
     */
    internal val currentRealTime: Double
        get() = (player?.currentPosition?.toDouble() ?: 0.0) / 1000.0

    /**
     * Durations in whole seconds of the ads shown in the current slot, after a leading 0. The last
     * element is the ad now playing, so with [0, 15, 20] during the second ad, 15 seconds count as
     * already played.
     */
    private var adDurationList: MutableList<Int> = mutableListOf(0) // add start value = 0 to have a good delta

    /**
     * This variable holds the state if the duration for the current ad has already been added to [adDurationList].
     */
    private var currentAdDurationWasAddedToAdDurationList = false

    private var adSlot: PublicAdSlot? = null
    private var currentAdType: AdType? = null
    /**
     * Set by onAdSlotStarted and cleared by onAdSlotFinished. While it is false, load fails and
     * lockContent returns null.
     */
    private var _isInAdSlot: Boolean = false
    /**
     * Besides driving the indicator's visibility, this decides whether the polling loop records ad
     * durations and pushes progress updates.
     */
    private var showAdProgressIndicator = false
    private var allowSkipAd: Boolean = false

    /**
     * Holds one callback per event, so registering again for the same event replaces the earlier
     * callback.
     */
    private val eventCallbackMap: MutableMap<PLAYER_EVENT_MAP, () -> Unit> = mutableMapOf()

    /**
     * Restored by unmute. mute only overwrites it while the volume is non-zero, so muting twice
     * keeps the original level.
     */
    private var volumeBeforeMute: Float = 1f

    private var contentStartListener: (() -> Unit)? = null

    /**
     * Holds whether the player view used its controller when the ad slot started. After the ad slot the controller
     * is enabled and shown again, if it was used before.
     */
    internal var useControllerStateBefore: Boolean? = null

    /**
     * Cached by getCurrentContentSource and cleared by releaseContent.
     */
    private var contentSource: ContentSource? = null

    /**
     * A null or cancelled job counts as not running.
     */
    private fun adIsRunning() = adProgressUpdateJob?.isActive == true
    private fun noAdIsRunning() = adIsRunning().not()

    private fun processStartPlayingAd() {
        // The guard keeps a repeated start call from sending LOADED_DATA again or restarting
        // polling while a job is active.
        if (noAdIsRunning()) {
            Timber.d("ZenvotorPlayerFacade:: Start ad progress")
            eventCallbackMap[PLAYER_EVENT_MAP.LOADED_DATA]?.invoke() // first call that ads start
            startAdProgressUpdateJob()
        }
    }

    /**
     * sendEndEvent is false for skipped ads. Overlays are hidden in every case, but ENDED is sent
     * only if the polling job was active.
     */
    private fun processStopPlayingAd(sendEndEvent: Boolean = true) {
        val adJobStatus = adProgressUpdateJob?.isActive
        Timber.d("ZenvotorPlayerFacade:: stop playing $adProgressUpdateJob $adJobStatus")
        hideAdOverlays()
        if (adIsRunning()) {
            Timber.d("ZenvotorPlayerFacade:: Stop ad progress")
            cancelAdProgressUpdateJob()
            if (sendEndEvent) {
                eventCallbackMap[PLAYER_EVENT_MAP.ENDED]?.invoke()
            }
        }
    }

    /**
     * Replaces any callback already stored for this event.
     */
    override fun addEventListener(event: PLAYER_EVENT_MAP, callback: () -> Unit) {
        eventCallbackMap[event] = callback
    }

    /**
     * @return The current [ContentSource] for Zenvotor
     */
    override fun getCurrentContentSource(): ContentSource =
        contentSource ?: run {
            // The first result is cached, including its position, and returned on later calls
            // until content is released. An empty url is reported but still returned.
            val url = player?.currentMediaItem?.contentMediaTag()?.playlistItem?.selectedManifest?.url ?: ""
            if (url.isEmpty()) {
                reportError(ZenvotorException("ZenvotorPlayerFacade::getcurrentContentSource could not get url!"))
            }
            ContentSource(
                _url = url,
                _position = player?.contentPosition?.toDouble() ?: 0.0,
            ).also {
                contentSource = it
            }
        }

    /**
     * Reports one second ahead of the real position, e.g. 4500 ms gives 5.5.
     */
    override fun getCurrentTime(): Double = currentRealTime + 1

    // without an exoplayer the duration falls back to 1 ms, so it is never 0
    override fun getDuration(): Double = (player?.exoPlayer?.duration?.toDouble() ?: 1.0) / 1000.0

    /**
     * Returns default EnvironmentVars whatever adBreakType is passed.
     */
    override fun getEnvironmentVars(adBreakType: String): EnvironmentVars = EnvironmentVars()

    override fun getError(): MediaError {
        val playerError = player?.playerError
        // Returns code -1 and an empty message when there is no error or no player.
        return MediaError(playerError?.errorCode ?: -1, playerError?.message ?: "")
    }

    /**
     * Maps each entry of the callback's map to an obstruction with the library's purpose. Without
     * a callback it leaves a breadcrumb and returns an empty array.
     */
    override fun getFriendlyObstructions(): Array<FriendlyObstruction> {
        val friendlyObstructions = friendlyObstructionsCallback?.friendlyObstructions?.map {
            FriendlyObstruction(
                friendlyObstruction = it.key,
                purpose = it.value.toZenvotorFriendlyObstructionPurpose(),
            )
        }?.toTypedArray()
        if (friendlyObstructions == null) {
            errorReportingProvider.leaveBreadcrumb("ZenvotorPlayerFacade::getFriendlyObstructions callback is null.")
        }
        return friendlyObstructions ?: emptyArray()
    }

    /**
     * Throws after release, because release nulls playerView.
     */
    override fun getPlayerElement(): View = playerView ?: throw IllegalStateException("Zenvotor tries to get playerView, but playerView has already been destroyed")

    /**
     * Gives the view's size in pixels, or 0 by 0 after release.
     */
    override fun getPlayerSize(): ElementSize =
        ElementSize(
            rect = Rect(0, 0, playerView?.width ?: 0, playerView?.height ?: 0),
            state = "normal",
        )

    override fun getViewportSize(): ElementSize {
        // Uses the system display metrics, so this is the full screen size rather than the view's
        // size.
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        val heightPixels = Resources.getSystem().displayMetrics.heightPixels
        return ElementSize(
            rect = Rect(0, 0, widthPixels, heightPixels),
            state = "normal",
        )
    }

    /**
     * Falls back to 1.0 without a player, so isMuted is false then.
     */
    override fun getVolume(): Double = player?.volume?.toDouble() ?: 1.0

    override fun handshakeVersion(apiFacade: String): String = HANDSHAKE_VERSION

    private fun hideAdOverlays() {
        showAdProgressIndicator = false
        adProgressController?.updateAdProgressIndicatorVisibility(showAdProgressIndicator, showAdProgressIndicator)
    }

    fun isCommercial(variant: AD_VARIANT?): Boolean = variant == AD_VARIANT.COMMERCIAL

    /**
     * The tolerance counts a near-zero volume as muted.
     */
    override fun isMuted(): Boolean = abs(getVolume()) < 0.0001f

    /**
     * True whenever the player is not actively playing, including when there is no player.
     */
    override fun isPaused(): Boolean = player?.isPlaying != true

    override suspend fun load(url: String, autoPlay: Boolean, disableSeeking: Boolean): Boolean? {
        // If the slot has already ended, this reports the failure, sends ERROR and returns false
        // without touching the player.
        if (isInAdSlot.not()) {
            reportError(ZenvotorException("ZenvotorPlayerFacade::load failed ad slot has already been canceled (e.g. emergency timeout)"))
            eventCallbackMap[PLAYER_EVENT_MAP.ERROR]?.invoke()
            return false
        }
        errorReportingProvider.leaveBreadcrumb("ZenvotorPlayerFacade::load ad url: $url")
        // The view is changed on the main dispatcher. Controls stay hidden until
        // processLinearAdSlotFinished restores them.
        withContext(mainDispatcher) {
            playerView?.useController = false
        }
        // The skip button is shown again only through updateAdVariant.
        adProgressController?.updateSkipAdVisibility(false)
        zenvotorAdControllListener?.playAd(url)
        return true
    }

    override suspend fun lockContent(): ContentSource? {
        // Content is not locked for non-linear ads or outside a slot. Otherwise the cached or
        // newly built content source is returned.
        return if (currentAdType == AdType.NON_LINEAR || isInAdSlot.not()) {
            null
        } else {
            errorReportingProvider.leaveBreadcrumb("ZenvotorPlayerFacade::lockContent")
            getCurrentContentSource()
        }
    }

    override fun mute() {
        if (player?.volume != 0f) volumeBeforeMute = player?.volume ?: 1f
        player?.volume = 0f
        // VOLUME_CHANGED is sent even when there is no player to change.
        eventCallbackMap[PLAYER_EVENT_MAP.VOLUME_CHANGED]?.invoke()
    }

    fun onAdFinishedPlaying(bySkip: Boolean) {
        // A skip stops polling without ENDED, while a natural end sends ENDED if polling was
        // active.
        processStopPlayingAd(!bySkip)
    }

    fun onAdSlotFinished() {
        errorReportingProvider.leaveBreadcrumb("ZenvotorPlayerFacade::onAdSlotFinished")
        // The slot flag and the duration list are reset before contentStartListener runs. Overlay
        // hiding and controller restoration follow, and the restoration runs asynchronously.
        _isInAdSlot = false
        adDurationList = mutableListOf(0) // reset ad durations for the next ad slot
        contentStartListener?.invoke()

        hideAdOverlays()
        processLinearAdSlotFinished()
    }

    fun onAdSlotStarted() {
        errorReportingProvider.leaveBreadcrumb("ZenvotorPlayerFacade::onAdSlotStarted")
        _isInAdSlot = true

        // The view is read on the main dispatcher. processLinearAdSlotFinished later uses this
        // value to decide whether to re-enable the controls.
        coroutineScope.launch(mainDispatcher) {
            useControllerStateBefore = playerView?.useController
        }
    }

    fun onAdStartedPlaying() {
        processStartPlayingAd()
    }

    override fun onError(error: PlayerCoreError) {
        reportError(
            ZenvotorException("ZenvotorPlayerFacade::onError: ${error::class}: ${error.throwable}"),
        )
    }

    /*
     * Listen here on player events
     */

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        Timber.d("ZenvotorPlayerFacade:: isPlayingChanged ${adProgressUpdateJob?.isActive}")
        if (isPlaying) {
            eventCallbackMap[PLAYER_EVENT_MAP.PLAYER_PLAY]?.invoke()
        } else {
            eventCallbackMap[PLAYER_EVENT_MAP.PLAYER_PAUSE]?.invoke()
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // An ad has ended when the position moves from inside an ad group (index 0 or more) to
        // content (index below 0). ENDED is not sent while a non-linear ad is playing.
        val adEnded = newPosition.adGroupIndex < 0 && oldPosition.adGroupIndex >= 0
        if (adEnded && PlayerApi.controls.isPlayingNonLinearAd().not()) {
            eventCallbackMap[PLAYER_EVENT_MAP.ENDED]?.invoke()
        }
    }

    /**
     * Returns Unit when there is no player.
     */
    override fun pause() = player?.pause() ?: Unit

    override fun play() = player?.play() ?: Unit

    fun processLinearAdSlotFinished() {
        // The controls come back only if they were in use at slot start; a null or false value
        // leaves them disabled. adSlotFinished is called after the view work and off the main
        // dispatcher.
        coroutineScope.launch {
            withContext(mainDispatcher) {
                if (useControllerStateBefore == true) {
                    playerView?.useController = true
                    playerView?.showController()
                }
            }
            zenvotorAdControllListener?.adSlotFinished()
        }
    }

    fun release() {
        // Later calls then use their fallback values, and getPlayerElement throws.
        player = null
        playerView = null

        zenvotorAdControllListener = null
        friendlyObstructionsCallback = null
        adProgressController = null
        contentStartListener = null
    }

    override suspend fun releaseContent(): Boolean? {
        errorReportingProvider.leaveBreadcrumb("ZenvotorPlayerFacade::releaseContent")
        // The next getCurrentContentSource reads the url and position afresh.
        contentSource = null
        return true
    }

    override fun removeEventListener(event: PLAYER_EVENT_MAP, callback: () -> Unit) {
        eventCallbackMap.remove(event)
    }

    /**
     * The offset is in seconds; toLong truncates the milliseconds toward zero, e.g. 12.9 s becomes 12900.
     */
    override fun seek(offset: Double) = player?.seekTo((offset * 1000).toLong()) ?: Unit

    fun setAdSlot(adSlot: PublicAdSlot) {
        this.adSlot = adSlot
    }

    fun setAllowSkip(allowSkipAdvertising: Boolean) {
        allowSkipAd = allowSkipAdvertising
    }

    fun setContentStartListener(contentStartListener: (() -> Unit)?) {
        this.contentStartListener = contentStartListener
    }

    override fun unmute() {
        player?.volume = volumeBeforeMute
        eventCallbackMap[PLAYER_EVENT_MAP.VOLUME_CHANGED]?.invoke()
    }

    override fun setVolume(volume: Double) {
        player?.volume = volume.toFloat()
        eventCallbackMap[PLAYER_EVENT_MAP.VOLUME_CHANGED]?.invoke()
    }

    fun updateAdVariant(variant: AD_VARIANT?, adType: AdType?) {
        Timber.d("ZenvotorPlayerFacade::updateAdVariant variant: ${variant?.name}")
        // Non-linear ads hide the indicator. Otherwise it is shown only for the COMMERCIAL
        // variant, and the skip button follows it only if setAllowSkip(true) came first.
        currentAdType = adType
        if (adType == AdType.NON_LINEAR) {
            showAdProgressIndicator = false
            adProgressController?.updateAdProgressIndicatorVisibility(
                showAdProgressIndicator,
                showAdProgressIndicator,
            )
        } else {
            showAdProgressIndicator = isCommercial(variant)
            adProgressController?.updateAdProgressIndicatorVisibility(showAdProgressIndicator, showAdProgressIndicator)
            if (allowSkipAd) {
                adProgressController?.updateSkipAdVisibility(showAdProgressIndicator)
            }
        }
    }

    private fun startAdProgressUpdateJob() {
        // Any earlier job is cancelled before the replacement is launched.
        adProgressUpdateJob?.cancel("Recreate adProgressUpdateJob.")

        coroutineScope.launch {
            adProgressUpdateJob = createTimeUpdateJob()
            adProgressUpdateJob?.start()
        }
    }

    fun cancelAdProgressUpdateJob() {
        adProgressUpdateJob?.cancel("cancel adProgressUpdateJob.")
    }

    private fun createTimeUpdateJob(): Job =
        coroutineScope.launch {
            var lastTimeUpdate = 0.0
            // Reset for each new job, so the duration of each ad is appended to adDurationList
            // once.
            currentAdDurationWasAddedToAdDurationList = false
            while (isActive) {
                if (isCurrentlyPlaying()) {
                    // Player state is read on the main dispatcher, while the loop itself runs on
                    // the scope's dispatcher.
                    val mediaDuration = withContext(mainDispatcher) {
                        getDuration()
                    }

                    // Rounds up to whole seconds, e.g. 14.2 s gives 15.
                    val adDuration = ceil(mediaDuration).toInt()

                    // A tick is skipped while the duration is not positive.
                    if (adDuration > 0) {
                        val currentAdPosition =
                            withContext(mainDispatcher) {
                                currentRealTime
                            }
                        if (showAdProgressIndicator) {
                            if (currentAdDurationWasAddedToAdDurationList.not()) {
                                Timber.d("ZenvotorPlayerFacade:: added duration $adDuration")
                                adDurationList.add(adDuration)
                                currentAdDurationWasAddedToAdDurationList = true
                            }
                            // in this case we want to show the ad tag progress or time.
                            adSlot?.let { slot ->
                                val currentPlayedTime = getSumOfPlayedAdDurations() + currentAdPosition
                                val totalCommercialsDuration = slot.totalCommercialsDuration.toDoubleOrNull()
                                adProgressController?.updateAdProgress(
                                    totalCommercialsDuration?.let { totalCommercialDuration ->
                                        (currentPlayedTime / totalCommercialDuration * 100).toInt().coerceIn(0, 100)
                                    },
                                    totalCommercialsDuration,
                                    currentPlayedTime,
                                )
                            }
                        }
                        // Rounding to nearest quarter
                        val currentTime =
                            round(
                                withContext(mainDispatcher) {
                                    (player?.currentPosition?.toDouble() ?: 0.0) / 1000
                                } * 4,
                            ) / 4.0
                        // Fires only when the rounded time moves forward. E.g. 3.1 s rounds to 3.0
                        // and 3.2 s to 3.25, so events come at most every quarter second despite
                        // the 33 ms polling.
                        if (lastTimeUpdate < currentTime) {
                            eventCallbackMap[PLAYER_EVENT_MAP.TIME_UPDATE]?.invoke()
                            lastTimeUpdate = currentTime
                        }
                    }
                }
                // Gives about 30 polls per second. delay also lets cancellation stop the loop
                // here.
                delay(33)
            }
        }

    /**
     * The sum without the last element, e.g. [0, 15, 20] gives 15. The list is never empty,
     * because it starts with 0 and is reset to [0].
     */
    private fun getSumOfPlayedAdDurations(): Int = adDurationList.sum() - adDurationList[adDurationList.size - 1]

    private suspend fun isCurrentlyPlaying() =
        withContext(mainDispatcher) {
            // True only while the player is both in an ad and playing, and false without a player.
            player?.let {
                it.isPlayingAd && it.isPlaying
            } == true
        }

    private fun Number.toDoubleOrNull(): Double? =
        try {
            // Negative values give null, and a failed conversion is reported and also gives null.
            toDouble().takeIf { it >= 0 }
        } catch (e: Throwable) {
            reportError(ZenvotorException("Error during long parsing of adSlot values in ZenvotorPlayerFacade: $this"))
            null
        }

    /**
     * Maps each purpose to the library's purpose of the same name.
     */
    private fun PlayerFriendlyObstructionPurpose.toZenvotorFriendlyObstructionPurpose(): FriendlyObstructionPurpose =
        when (this) {
            PlayerFriendlyObstructionPurpose.VIDEO_CONTROLS -> {
                FriendlyObstructionPurpose.VIDEO_CONTROLS
            }
            PlayerFriendlyObstructionPurpose.CLOSE_AD -> {
                FriendlyObstructionPurpose.CLOSE_AD
            }
            PlayerFriendlyObstructionPurpose.NOT_VISIBLE -> {
                FriendlyObstructionPurpose.NOT_VISIBLE
            }
            PlayerFriendlyObstructionPurpose.OTHER -> {
                FriendlyObstructionPurpose.OTHER
            }
        }

    private fun reportError(exception: ZenvotorException) =
        coroutineScope.launch {
            // The remote config is read inside the coroutine. Errors are sent to error reporting
            // only when that config enables it; otherwise they are just logged.
            if (remoteConfigProvider.getRemoteConfig().advertisement.reportErrors) {
                errorReportingProvider.report(exception)
            } else {
                Timber.eWithFields(exception)
            }
        }

    companion object {
        /**
         * Returned by handshakeVersion for any apiFacade argument.
         */
        const val HANDSHAKE_VERSION = "3.2"
    }
}
