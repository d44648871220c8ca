package de.cyletra.vp2gen.zenvotor

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Native implementation of AdsLoader, uses Zenvotor for ad rendering.
 */
class ZenvotorAdsLoader(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    var player: CBCForwardingPlayer?,
    private val playerPreferences: PlayerPreferences,
    private val playerRollsRepository: ZenvotorPlayedRollsRepository = ZenvotorPlayedRollsRepository(playerPreferences),
    var zenvotorControllerFactory: ZenvotorControllerFactory? = ZenvotorControllerFactory(checkNotNull(player) { "ZenvotorAdsLoader.player is null" }),
    var adProgressObserverFactory: AdProgressObserverFactory? = AdProgressObserverFactory(checkNotNull(player) { "ZenvotorAdsLoader.player is null" })
) : AdsLoader, Player.Listener {

    // Set in start. handlePrepareError or any callback that runs before start would throw on
    // access.
    private lateinit var adState: AdPlaybackState
    private var currentDataSpec: DataSpec? = null

    private lateinit var eventListener: AdsLoader.EventListener
    private var loaderForPlaylistItemId: String? = null

    private var zenvotorControllerInitJob: Job? = null
    private var zenvotorController: ZenvotorController? = null
    private var adObserver: AdProgressObserver? = null

    // Set by the AdListener callbacks and read by the controller callbacks to address the ad
    // currently playing.
    private var currentGroupIndex = 0
    private var currentIndexInGroup = 0
    var skipAdRequestedListener: () -> Unit = { skipAdRequested() }
    var lastGroupDurations = mutableListOf<Long>()
    private val skipAdMutex = Mutex()
    // Holds (group, index) pairs that were skipped or failed. Access from coroutines goes through
    // skipAdMutex, and the list is never cleared.
    private val skippedList = mutableListOf<Pair<Int, Int>>()

    init {
        player?.addListener(this)
    }

    private fun skipAdRequested() {
        zenvotorController?.requestSkipAd()
    }

    private fun initAdPlayout(videoConfig: VideoConfig, eventListener: AdsLoader.EventListener) = coroutineScope.launch {
        Timber.d("ZenvotorAdsLoader[${this.hashCode()}]::initAdPlayout")
        player?.cbcVideoPlayer?.setRequestSkipListener(skipAdRequestedListener)
        yield()
        adObserver = adProgressObserverFactory?.create()?.also { adProgressObserver ->
            adProgressObserver.registerAdListener(ZenvotorAdListener(eventListener))
        }
        zenvotorController = initZenvotorController(videoConfig, ZenvotorControllerListener(eventListener))
        yield()
        // The observer is started only when the controller exists and its creation job was not
        // cancelled. Otherwise nothing observes ad progress for this item.
        if (zenvotorController?.creationCompleteJob != null && zenvotorController?.creationCompleteJob?.isCancelled == false) {
            adObserver?.startObserve()
        } else {
            errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader::failed to initialize Zenvotor")
        }
    }

    internal suspend fun initZenvotorController(
        videoConfig: VideoConfig,
        zenvotorAdControlCallbackListener: ZenvotorAdControlCallbackListener
    ): ZenvotorController? = withContext(ioDispatcher) {
        errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]::initZenvotorController")
        // A new transition to this item re-runs init, so the previous controller is released first
        // and never left running beside the new one.
        zenvotorController?.release()
        val controller = zenvotorControllerFactory?.create(
            adProgressObserver = adObserver,
            videoConfig = videoConfig,
            callbackListener = zenvotorAdControlCallbackListener,
            friendlyObstructionsCallback = player?.cbcVideoPlayer?.friendlyObstructionsCallback
        )
        // The field is assigned before the join below. A release that runs while creation is still
        // pending can then find this controller and release it.
        zenvotorController = controller
        // This suspends until the controller has finished creating. If the init job is cancelled,
        // the cancellation surfaces here.
        controller?.creationCompleteJob?.join()
        controller
    }

    // The returned indices are positions in sortedLinearAds, which match the ad group indices
    // built in loadAndPublishInitialAdState.
    private fun invalidAdGroups(videoConfig: VideoConfig): Set<Int> {
        return videoConfig.advertising.sortedLinearAds.mapIndexedNotNull { index, slot ->
            if (isEmptyAdSlot(slot)) index else null
        }.toSet()
    }

    // A slot counts as empty only when it has no adCall and no opener, closer or bumper with
    // forcePlay set to true.
    private fun isEmptyAdSlot(slot: AdvertisingSlot): Boolean {
        if (slot.adCall != null) return false
        if (slot.openers?.any { it.forcePlay == true } == true) return false
        if (slot.closers?.any { it.forcePlay == true } == true) return false
        return if (slot.bumpers?.any { it.forcePlay == true } == true) {
            false
        } else {
            true
        }
    }


    private fun loadAndPublishInitialAdState(
        videoConfig: VideoConfig,
        eventListener: AdsLoader.EventListener
    ): AdPlaybackState {
        // Ad group indices follow the order of sortedLinearAds. Each offset in seconds becomes
        // microseconds, so an offset of 30 gives a group at 30_000_000 µs.
        var playbackState = AdPlaybackState(videoConfig.meta.id)
        // we load all ads once, and store them as AdPlaybackState instance.
        videoConfig.advertising.sortedLinearAds.forEachIndexed { index, advertisingSlot ->
            Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]:: added ad ($index) at ${advertisingSlot.offset}")
            // convert from seconds to microseconds!
            playbackState = playbackState.withNewAdGroup(index, advertisingSlot.offset * C.MICROS_PER_SECOND)
        }
        // then we mark those which are already played or empty as played.
        playerRollsRepository.getPlayedAdSlots(videoConfig.meta.id).plus(
            invalidAdGroups(videoConfig)
        ).forEach { playedGroupIndex ->
            Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]:: ad slot $playedGroupIndex has been already played")
            // set 1 ad for this group.
            playbackState = playbackState.withAdCount(playedGroupIndex, 1)
            // mark this single ad as played.
            playbackState = playbackState.withPlayedAd(playedGroupIndex, 0)
        }
        // Groups already played for this video id, and empty slots, are published as one played
        // ad. The player then passes over them without requesting any ad media.
        eventListener.onAdPlaybackState(playbackState)
        return playbackState
    }

    private fun releaseAdPlayout() {
        Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]::releaseAdPlayout")
        // The observer is released at once. Controller release waits for the init job inside the
        // coroutine below.
        adObserver?.release()
        adObserver = null
        coroutineScope.launch {
            try {
                // Cancelling and joining the init job first means its assignment of
                // zenvotorController has settled before that controller is released.
                zenvotorControllerInitJob?.cancel()
                zenvotorControllerInitJob?.join()
                zenvotorController?.release()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling this coroutine is not reported as a
                // release error.
                throw e
            } catch (e: Throwable) {
                errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader[${this.hashCode()}]::releaseAdPlayout release zenvotorController error ${e.localizedMessage}")
            } finally {
                // The references are cleared even if release threw, so a later init starts from
                // empty state.
                zenvotorControllerInitJob = null
                zenvotorController = null
            }
        }
    }

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]::start executed")
        // set vars to trigger effects at other points in the state machine
        currentDataSpec = adTagDataSpec
        this.eventListener = eventListener
        val tag = adsMediaSource.mediaItem.contentMediaTag()
        val videoConfig = tag.playlistItem.videoConfig
        loaderForPlaylistItemId = tag.playlistItem.id

        // init state to publish for this configuration
        adState = loadAndPublishInitialAdState(videoConfig, eventListener)

        // only in case we actually are about to play this item, we initialize ads here.
        if (tag.playlistItem.id == (player?.currentMediaItem?.let { it.contentMediaTag() })?.playlistItem?.id) {
            zenvotorControllerInitJob = initAdPlayout(videoConfig, eventListener)
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val tag = mediaItem?.let { it.contentMediaTag() }
        if (tag == null) {
            Timber.e("ZenvotorAdsLoader[${this@ZenvotorAdsLoader}]::onMediaItemTransition on Media item without ContentMediaTag!")
            return
        }
        // Before start runs, eventListener is still uninitialized, and reading it would throw.
        // Returning early avoids that.
        if (loaderForPlaylistItemId == null) {
            Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader}]::onMediaItemTransition but no start has yet been called for this loader - nothing to do here")
            return
        }
        if (tag.playlistItem.id == loaderForPlaylistItemId) {
            val videoConfig = tag.playlistItem.videoConfig
            // media item transition to an existing loader item
            zenvotorControllerInitJob = initAdPlayout(videoConfig, eventListener)
        } else {
            // release if we're moving away from this item
            releaseAdPlayout()
        }
    }

    override fun handlePrepareComplete(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int
    ) {
        Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]:: handleprepare complete called")
    }

    /**
     * Marks the ad as failed to load and publishes the new ad playback state.
     */
    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {
        Timber.e(exception, "ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]:: prepare error called")

        // publish error for this ad.
        adState = adState.withAdLoadError(adGroupIndex, adIndexInAdGroup)
        eventListener.onAdPlaybackState(adState)
    }

    override fun release() {
        releaseAdPlayout()
        player?.removeListener(this)
        // The player no longer routes skip requests to this loader after release.
        player?.cbcVideoPlayer?.setRequestSkipListener(null)
        player = null
        zenvotorControllerFactory = null
        adProgressObserverFactory = null
        Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader}]:: release called")
    }

    override fun setPlayer(player: Player?) {
        Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]:: set player called")
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {
        Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader}]:: supported content types called")
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]:: stop called")
        // Stop releases everything. Afterwards player and both factories are null, so a later
        // start publishes the ad state but creates no controller or observer.
        release()
    }

    /**
     * Application specific AdListener, used to update the ad playback state.
     */
    inner class ZenvotorAdListener(val eventListener: AdsLoader.EventListener) : AdListener {

        override fun onAdSlotFinish(groupIndex: Int) {
            // noop
        }

        override fun onAdStart(groupIndex: Int, indexInGroup: Int) {
            currentIndexInGroup = indexInGroup
        }

        /**
         * Marks the finished ad as played, unless it has been skipped.
         */
        override fun onAdFinish(groupIndex: Int, indexInGroup: Int) {
            Timber.d("ZenvotorAdsLoader[${hashCode()}]:: marked groupIndex: $groupIndex indexInGroup: $indexInGroup as played")
            coroutineScope.launch {
                skipAdMutex.withLock {
                    // Ads the user skipped stay marked skipped. The check runs under skipAdMutex,
                    // so a finish that arrives after a skip request cannot overwrite the skip with
                    // a played state.
                    if (groupIndex to indexInGroup !in skippedList) {
                        adState = adState.withPlayedAd(groupIndex, indexInGroup)
                        eventListener.onAdPlaybackState(adState)
                    }
                }
            }
        }

        override fun onAdStartedPlaying() {
            // noop
        }

        override fun onAdSlotStart(groupIndex: Int) {
            this@ZenvotorAdsLoader.currentGroupIndex = groupIndex
            // A new slot starts at ad 0 and drops the durations collected for the previous group.
            this@ZenvotorAdsLoader.currentIndexInGroup = 0
            lastGroupDurations.clear()
        }
    }

    inner class ZenvotorControllerListener(val eventListener: AdsLoader.EventListener) : ZenvotorAdControlCallbackListener {
        override fun onAdSkipRequested() {
            coroutineScope.launch {
                skipAdMutex.withLock {
                    // Recording the pair keeps a later onAdFinish for this ad from marking it
                    // played.
                    skippedList.add(currentGroupIndex to currentIndexInGroup)
                    // mark as skipped
                    adState = adState.withSkippedAd(currentGroupIndex, currentIndexInGroup)
                    eventListener.onAdPlaybackState(adState)
                    Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader}]:: skipping ad with groupIndex: $currentGroupIndex indexInGroup: $currentIndexInGroup")
                }
            }
        }

        override fun onInitializeError(errorMessage: String) {
            coroutineScope.launch {
                Timber.d("ZenvotorAdsLoader[${this@ZenvotorAdsLoader}]::onInitializeError $errorMessage no ad can be played!")
                skipAdMutex.withLock {
                    repeat(adState.adGroupCount + 1) {
                        eventListener.onAdLoadError(
                            AdsMediaSource.AdLoadException.createForAdGroup(
                                IllegalStateException(errorMessage),
                                currentGroupIndex
                            ),
                            currentDataSpec ?: DataSpec(Uri.parse("ads"))
                        )
                        skippedList.add(currentGroupIndex to currentIndexInGroup)
                        adState = adState.withSkippedAdGroup(currentGroupIndex)
                    }
                    // publish the skipped state
                    eventListener.onAdPlaybackState(adState)
                }
            }
        }

        override fun onLoadError(errorMessage: String) {
            coroutineScope.launch {
                Timber.e("ZenvotorAdsLoader[${this@ZenvotorAdsLoader}]::onLoadError $errorMessage for groupIndex: $currentGroupIndex indexInGroup: $currentIndexInGroup")
                eventListener.onAdLoadError(
                    AdsMediaSource.AdLoadException.createForAdGroup(
                        IllegalStateException(errorMessage),
                        currentGroupIndex
                    ),
                    currentDataSpec ?: DataSpec(Uri.parse("ads"))
                )
                adObserver?.onAdLoadError()
                skipAdMutex.withLock {
                    skippedList.add(currentGroupIndex to currentIndexInGroup)
                    // mark as skipped
                    adState = adState.withSkippedAdGroup(currentGroupIndex)
                    eventListener.onAdPlaybackState(adState)
                }
            }
        }

        override fun playAd(videoUrl: String) {
            // This runs directly on the calling thread, not in a coroutine, and takes no lock.
            adState = adState.withAvailableAdUri(currentGroupIndex, currentIndexInGroup, Uri.parse(videoUrl))
            Timber.d("ZenvotorAdsLoader:: play ad group index: $currentGroupIndex, index in group: $currentIndexInGroup, with url $videoUrl")
            eventListener.onAdPlaybackState(adState)
        }

        override fun onAdMetadata(adMetadata: AdMetadata?) {
            coroutineScope.launch {
                if (adMetadata == null) {
                    return@launch
                }

                // apply returns its receiver, so the return fires only when totalClips is null. In
                // that case nothing is published.
                adMetadata.totalClips?.apply {
                    Timber.d("ZenvotorAdsLoader:: Set count ad count to $this")
                    adState = adState.withAdCount(currentGroupIndex, this)
                } ?: return@launch

                // The ad's own length is preferred. The fallback reads player.duration on
                // mainDispatcher, since ExoPlayer expects access from its application thread.
                val duration = (adMetadata.length ?: (withContext(mainDispatcher) { player?.duration })?.toInt())?.toLong()

                if (duration != null) {
                    // Each duration is appended in arrival order, so list position serves as the
                    // index in the group. A length of 15 is stored as 15_000_000.
                    lastGroupDurations.add(duration * C.MICROS_PER_SECOND)
                    Timber.d("ZenvotorAdsLoader:: Add duration $duration to duration list: $lastGroupDurations")
                    adState = adState.withAdDurationsUs(currentGroupIndex, *lastGroupDurations.toLongArray())
                }

                eventListener.onAdPlaybackState(adState)
                Timber.d("ZenvotorAdsLoader:: playbackstate update: metadata")
            }
        }

        override suspend fun adSlotFinished() {
            // Acts only when the player is still in an ad after Zenvotor reports the slot
            // finished. Skipping the whole group then returns playback to content.
            if (withContext(mainDispatcher) {
                player?.isPlayingAd
            } != true) {
                return
            }
            Timber.e("ZenvotorAdsLoader:: after ad but still in play ad state -> stop ad with index ${currentGroupIndex}!")

            skipAdMutex.withLock {
                this@ZenvotorAdsLoader.adState = this@ZenvotorAdsLoader.adState.withSkippedAdGroup(currentGroupIndex)
                eventListener.onAdPlaybackState(adState)
                skippedList.add(currentGroupIndex to currentIndexInGroup)
            }
        }
    }
}
