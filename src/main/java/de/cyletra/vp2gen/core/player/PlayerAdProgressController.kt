/*
 * Gathers ad-playback callbacks into one nullable PlayerAdState, which it exposes as a StateFlow.
 * It passes ad metadata and the non-linear playing flag on to the state handler, and sends skip
 * clicks to the event manager. Each update merges one group of fields into the current state
 * through a copy-or-create helper. updateState runs that merge in the coroutine scope under a
 * mutex, so concurrent callbacks read and write in turn, and onContentStart resets the state to
 * null under the same lock. Clickability is a separate nullable flow that isAdClickable waits on,
 * and non-linear ad clicks go out on a shared flow with no replay.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.SkipAdClicked
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import de.cyletra.vp2gen.interfaces.ZenvotorCallbackListener
import de.cyletra.vp2gen.model.advertising.PlayerAdState
import de.cyletra.vp2gen.zenvotor.model.AdForm
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class PlayerAdProgressController(
    private val stateHandler: PlayerStateHandler,
    private val eventManager: PluginEventManager,
    private val coroutineScope: CoroutineScope,
) :
    ZenvotorCallbackListener,
    PlayerAdProgressProvider,
    PlayerAdProgressUpdateProvider {
    init {
        Timber.d("init(${hashCode()})")
    }

    /**
     * Copies the current state with new progress values, or builds a fresh state holding only
     * these fields when none exists; withAdProgressIndicatorVisibility and withAdState work the
     * same way.
     */
    private fun withAdProgress(
        adProgressPercent: Int?,
        commercialsDurationInSec: Double?,
        commercialsCurrentTimeInSec: Double?,
        currentPlayerState: PlayerAdState?,
    ): PlayerAdState {
        return currentPlayerState?.copy(
            adProgressPercent = adProgressPercent,
            commercialsDurationInSec = commercialsDurationInSec,
            commercialsCurrentTimeInSec = commercialsCurrentTimeInSec,
        ) ?: PlayerAdState(
            adProgressPercent = adProgressPercent,
            commercialsDurationInSec = commercialsDurationInSec,
            commercialsCurrentTimeInSec = commercialsCurrentTimeInSec,
        )
    }

    private fun withAdProgressIndicatorVisibility(
        isAdProgressIndicatorVisible: Boolean,
        currentPlayerState: PlayerAdState?,
    ): PlayerAdState {
        return currentPlayerState?.copy(
            isAdProgressIndicatorVisible = isAdProgressIndicatorVisible,
        ) ?: PlayerAdState(
            isAdProgressIndicatorVisible = isAdProgressIndicatorVisible,
        )
    }

    private fun withAdState(
        adsInAdSlot: Int,
        currentAdInAdSlot: Int,
        adType: AdType?,
        adForm: AdForm,
        currentPlayerState: PlayerAdState?,
    ): PlayerAdState {
        return currentPlayerState?.copy(
            adsInAdSlot = adsInAdSlot,
            currentAdInAdSlot = currentAdInAdSlot,
            adType = adType,
            adForm = adForm,
        ) ?: PlayerAdState(
            adsInAdSlot = adsInAdSlot,
            currentAdInAdSlot = currentAdInAdSlot,
            adType = adType,
            adForm = adForm,
        )
    }

    // Without a current state, a hidden skip button leaves the state empty.
    private fun withSkipAdVisibility(
        isSkipButtonVisible: Boolean,
        currentPlayerState: PlayerAdState?,
    ): PlayerAdState? {
        return currentPlayerState?.copy(
            isSkipButtonVisible = isSkipButtonVisible,
        ) ?: if (isSkipButtonVisible) {
            PlayerAdState(
                isSkipButtonVisible = isSkipButtonVisible,
            )
        } else {
            null
        }
    }

    /**
     * Null means there is no ad state, as before any update or after onContentStart.
     */
    private val _adStateFlow = MutableStateFlow<PlayerAdState?>(null)
    override val adStateFlow: StateFlow<PlayerAdState?> = _adStateFlow.asStateFlow()

    private val adStateWriteLock: Mutex = Mutex()

    /**
     * Each call launches its own coroutine, so the caller returns before the state changes.
     * Holding the mutex makes reading value and emitting the result one step, so two updates
     * launched together cannot both start from the same old state and drop each other's fields.
     * This code does not fix the order in which launched updates take the lock.
     */
    private fun updateState(update: (PlayerAdState?) -> PlayerAdState?) {
        coroutineScope.launch {
            adStateWriteLock.withLock {
                _adStateFlow.emit(update(_adStateFlow.value))
            }
        }
    }

    /**
     * Holds the latest URL provider; getAdvisorURL returns null while none is set, and otherwise
     * whatever the provider returns when it is called.
     */
    private val advisorUrlCallback = MutableStateFlow<(suspend () -> URL?)?>(null)
    override suspend fun getAdvisorURL(): URL? =
        advisorUrlCallback.value?.invoke()

    override fun updateAdCallback(callback: (suspend () -> URL?)?) {
        advisorUrlCallback.value = callback
    }

    override fun updateAdMetadata(adMetadata: AdMetadata?) {
        stateHandler.updateAdMetadata(adMetadata)
    }

    override fun updateAdProgress(
        adProgressPercent: Int?,
        commercialsDurationInSec: Double?,
        commercialsCurrentTimeInSec: Double?,
    ) {
        updateState {
            withAdProgress(
                adProgressPercent = adProgressPercent,
                commercialsDurationInSec = commercialsDurationInSec,
                commercialsCurrentTimeInSec = commercialsCurrentTimeInSec,
                currentPlayerState = it,
            )
        }
    }

    override fun updateAdProgressIndicatorVisibility(
        isAdProgressIndicatorVisible: Boolean,
        isSkipButtonVisible: Boolean,
    ) {
        // The skip flag can only hide a shown skip button; showing it is left to
        // updateSkipAdVisibility, which callers gate on whether skipping is allowed.
        updateState {
            // For example, if the current state shows the skip button and the flag is true, the
            // button stays shown; if the flag is false or there is no current state, it ends up
            // hidden.
            withAdProgressIndicatorVisibility(
                isAdProgressIndicatorVisible = isAdProgressIndicatorVisible,
                currentPlayerState = it,
            ).copy(isSkipButtonVisible = isSkipButtonVisible && it?.isSkipButtonVisible == true)
        }
    }

    override fun updateAdState(
        adsInAdSlot: Int,
        currentAdInAdSlot: Int,
        adType: AdType?,
        adForm: AdForm,
    ) {
        Timber.d("updateAdState(${hashCode()}) adsInAdSlot=$adsInAdSlot")
        updateState {
            withAdState(
                adsInAdSlot = adsInAdSlot,
                currentAdInAdSlot = currentAdInAdSlot,
                adType = adType,
                adForm = adForm,
                currentPlayerState = it,
            )
        }
    }

    override fun updateSkipAdVisibility(isSkipButtonVisible: Boolean) {
        updateState {
            withSkipAdVisibility(
                isSkipButtonVisible = isSkipButtonVisible,
                currentPlayerState = it,
            )
        }
    }

    /**
     * Unlike the update methods, this suspends and runs in the caller's coroutine, so the state is
     * null when it returns. Updates launched earlier that are still waiting for the lock may write
     * a new state after it.
     */
    suspend fun onContentStart() {
        adStateWriteLock.withLock {
            _adStateFlow.emit(null)
        }
    }

    /**
     * Called to track a click on the '× skip ad' button
     */
    override fun onAdSkipped() {
        Timber.d("trackSkipAd(${hashCode()})")
        eventManager.fireEvent(SkipAdClicked)
    }

    /**
     * Only forwards the flag to the state handler; the ad state flow here does not change.
     */
    override fun playingNonLinearAd(isPlaying: Boolean) {
        Timber.d("playNonLinearAd(${hashCode()}) $isPlaying")
        stateHandler.updateIsNonLinearAdPlaying(isPlaying)
    }

    /**
     * With no replay and no buffer, a click is dropped when nothing collects, and otherwise emit
     * suspends until every current collector has taken it.
     */
    private val nonLinearAdClickedState: MutableSharedFlow<Unit> =
        MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 0,
        )
    override val onNonLinearAdClickFlow: SharedFlow<Unit> get() = nonLinearAdClickedState.asSharedFlow()

    /**
     * Returns as soon as a non-null clickability value is present, which is at once if one is
     * already set. If the value stays null for 3 seconds, the timeout is logged and the answer is
     * false.
     */
    override suspend fun isAdClickable(): Boolean =
        try {
            withTimeout(3_000) {
                isAdClickableState
                    .mapNotNull { it }
                    .take(1)
                    .firstOrNull() ?: false
            }
        } catch (e: TimeoutCancellationException) {
            Timber.e(e, "Couldn't determine if ad is clickable in time (3 seconds).")
            false
        }

    /**
     * Emits from a launched coroutine so the caller never suspends while collectors receive the
     * click.
     */
    override fun onNonLinearAdClick() {
        coroutineScope.launch {
            nonLinearAdClickedState.emit(Unit)
        }
    }

    /**
     * Null means clickability is not yet known, and isAdClickable keeps waiting while it is null.
     */
    private val isAdClickableState: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    override fun updateIsAdClickable(isClickable: Boolean?) {
        isAdClickableState.value = isClickable
    }
}
