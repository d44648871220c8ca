/*
 * Tracks the player's ad position and turns each change into ad events for the plugin event
 * manager and any registered AdListener. A loop started by startObserve polls the player once a
 * second, and playback-state and track changes trigger extra passes while that loop is active.
 * Each pass reads the player on the main dispatcher under a mutex, then runs the five checks in a
 * fixed order: ad finish, slot finish, slot start, ad start, started playing. The checks share the
 * flag and index fields, so each pass acts on what earlier passes recorded.
 */
package de.cyletra.vp2gen.zenvotor

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.vp2gen.AdLoadFailed
import de.cyletra.vp2gen.AfterAd
import de.cyletra.vp2gen.AfterAdSlot
import de.cyletra.vp2gen.BeforeAdSlotStart
import de.cyletra.vp2gen.BeforeAdStart
import de.cyletra.vp2gen.OnAdStarted
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.zenvotor.model.AdTypeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Zenvotor Analytics Observes the Ad Progress and fires events indicating
 * start/stop of an AdBreak,AdPod and AdVideo
 */
class AdProgressObserver(
    private val player: Player,
    private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val eventManager: PluginEventManager,
    private val adTypeProvider: AdTypeProvider = AdTypeProvider(mainDispatcher)
) : Player.Listener {

    /**
     * Serializes updateAdState between the polling loop and the passes launched from the listener
     * callbacks, so two passes never change the shared flags at once.
     */
    private val mutex = Mutex()
    private var currentlyPlayingAdSlot: Boolean = false
    private var currentlyPlayingAd: Boolean = false
    /**
     * Holds the indices of the ad last reported as started, so finish events carry the old
     * position even after the player has moved on.
     */
    private var currentAdGroupIndex: Int = 0
    private var currentIndexInAdGroup: Int = 0
    /**
     * Set only once the ad is actually playing, not just positioned, so OnAdStarted fires at most
     * once per ad.
     */
    private var currentlyStartedPlayingAd: Boolean = false

    /**
     * Stays null until startObserve is called, and listener-triggered passes run only while this
     * job is active.
     */
    private var observeJob: Job? = null

    private val adListeners = mutableListOf<AdListener>()

    init {
        // Registers in the constructor, so callbacks can arrive before startObserve; they do
        // nothing until the job exists.
        player.addListener(this)
    }

    private fun checkAndReportAdFinish(
        adGroupIndex: Int,
        indexInAdGroup: Int,
        isAdPlaying: Boolean,
        isPlaying: Boolean
    ) {
        // An ad counts as finished here only if content is playing. If the player is paused
        // outside an ad, no finish is reported on this pass.
        val adFinished = !isAdPlaying && isPlaying

        // For example, with ad 0 of group 1 recorded and the player now at index 1 of group 1,
        // this fires AfterAd(1, 0). checkAndReportAdStart then starts index 1 in the same pass.
        if (currentlyPlayingAd && (
                adGroupIndex != currentAdGroupIndex || indexInAdGroup != currentIndexInAdGroup || adFinished
                )
        ) {
            Timber.d("AdProgressObserver::onAdFinish ( groupIndex: $currentAdGroupIndex, indexInAdGroup $currentIndexInAdGroup )")
            currentlyPlayingAd = false
            currentlyStartedPlayingAd = false
            eventManager.fireEvent(AfterAd(adSlotIndex = currentAdGroupIndex, adIndex = currentIndexInAdGroup))
            for (listener in adListeners) {
                listener.onAdFinish(currentAdGroupIndex, currentIndexInAdGroup)
            }
        }
    }

    /**
     * Ends the slot as soon as the player reports no ad group. Because this runs after
     * checkAndReportAdFinish, AfterAd is fired before AfterAdSlot.
     */
    private fun checkAndReportAdSlotFinish(isAdPlaying: Boolean) {
        if (currentlyPlayingAdSlot && !isAdPlaying) {
            Timber.d("AdProgressObserver::onAdSlotFinish")
            currentlyPlayingAdSlot = false
            eventManager.fireEvent(AfterAdSlot(adSlotIndex = currentAdGroupIndex))
            for (listener in adListeners) {
                listener.onAdSlotFinish(currentAdGroupIndex)
            }
        }
    }

    private suspend fun checkAndReportAdSlotStart(isAdPlaying: Boolean, adGroupIndex: Int) {
        if (!currentlyPlayingAdSlot && isAdPlaying) {
            currentlyPlayingAdSlot = true
            currentAdGroupIndex = adGroupIndex
            Timber.d("AdProgressObserver::onAdSlotStart groupIndex: $currentAdGroupIndex")
            // The ad type comes from the player through a suspending call, which runs while the
            // mutex is still held.
            val adType = adTypeProvider.getAdType(player)
            eventManager.fireEvent(BeforeAdSlotStart(adSlotIndex = currentAdGroupIndex, adType = adType))
            for (listener in adListeners) {
                listener.onAdSlotStart(currentAdGroupIndex)
            }
        }
    }

    private suspend fun checkAndReportAdStart(isAdPlaying: Boolean, indexInAdGroup: Int) {
        // Requires a started slot. Since slot start runs just before in the same pass, the first
        // ad of a slot is reported without waiting a second.
        if (isAdPlaying && currentlyPlayingAdSlot && !currentlyPlayingAd) {
            currentlyPlayingAd = true
            currentIndexInAdGroup = indexInAdGroup
            Timber.d("AdProgressObserver::onAdStart groupIndex: $currentAdGroupIndex, indexInAdGroup $currentIndexInAdGroup )")
            val adType = adTypeProvider.getAdType(player)
            eventManager.fireEvent(
                BeforeAdStart(
                    adSlotIndex = currentAdGroupIndex,
                    adIndex = currentIndexInAdGroup,
                    adType = adType
                )
            )
            for (listener in adListeners) {
                listener.onAdStart(currentAdGroupIndex, currentIndexInAdGroup)
            }
        }
    }

    private suspend fun checkAndReportAdStartedPlaying(isPlaying: Boolean, isAdPlaying: Boolean) {
        if (isPlaying && isAdPlaying && currentlyPlayingAd && !currentlyStartedPlayingAd) {
            Timber.d("AdProgressObserver::onAdStartedPlaying")
            currentlyStartedPlayingAd = true
            val adType = adTypeProvider.getAdType(player)
            eventManager.fireEvent(
                OnAdStarted(
                    adSlotIndex = currentAdGroupIndex,
                    adIndex = currentIndexInAdGroup,
                    adType = adType
                )
            )
            for (listener in adListeners) {
                listener.onAdStartedPlaying()
            }
        }
    }

    /**
     * The first pass runs immediately, then once every 1000 ms until the job is cancelled.
     */
    private fun startObserverProgress() = coroutineScope.launch {
        while (isActive) {
            updateAdState()
            delay(1000L)
        }
    }

    private suspend fun updateAdState() {
        mutex.withLock {
            var isPlaying = false
            var isAdPlaying = false
            var adGroupIndex: Int = 0
            var indexInAdGroup: Int = 0

            /**
             * Switch exoPlayer usage to main dispatcher
             */
            withContext(mainDispatcher) {
                isPlaying = player.isPlaying
                adGroupIndex = player.currentAdGroupIndex
                // ExoPlayer reports C.INDEX_UNSET (-1) as the ad group index during content, so
                // any index of 0 or more means an ad is current.
                isAdPlaying = adGroupIndex >= 0
                indexInAdGroup = player.currentAdIndexInAdGroup
            }
            // The order matters: finishes come before starts, so a move to the next ad closes the
            // old one before the new one opens.
            checkAndReportAdFinish(adGroupIndex, indexInAdGroup, isAdPlaying, isPlaying)
            checkAndReportAdSlotFinish(isAdPlaying)
            checkAndReportAdSlotStart(isAdPlaying, adGroupIndex)
            checkAndReportAdStart(isAdPlaying, indexInAdGroup)
            checkAndReportAdStartedPlaying(isPlaying, isAdPlaying)
        }
    }

    /**
     * Fires AdLoadFailed only and leaves the tracked ad state unchanged.
     */
    fun onAdLoadError() {
        eventManager.fireEvent(AdLoadFailed)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Gives a quicker update than the one-second poll when the playback state changes.
        coroutineScope.launch {
            if (observeJob?.isActive == true) {
                updateAdState()
            }
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
        coroutineScope.launch {
            if (observeJob?.isActive == true) {
                updateAdState()
            }
        }
    }

    fun registerAdListener(listener: AdListener) {
        adListeners.add(listener)
    }

    fun release() {
        observeJob?.cancel()
        // The listener is removed on the main dispatcher, matching where the player is read.
        coroutineScope.launch(mainDispatcher) {
            player.removeListener(this@AdProgressObserver)
        }
    }

    fun removeAdListener(listener: AdListener) {
        adListeners.remove(listener)
    }

    fun startObserve() {
        // Calling this again has no effect. After release the cancelled job stays assigned, so
        // observation does not restart.
        if (observeJob == null) {
            observeJob = startObserverProgress()
        }
    }
}
