/*
 * Drives one zenvotor smart client core ad slot from the player's ad progress callbacks.
 * Initialization reads the ad type flags, connects the core under a process-wide mutex, puts the
 * ad slot API from setup into adSlotAPIFlow, registers zenvotor event listeners and hands the
 * non-linear slots to a sequencer. Once that job completes without error, the progress listener is
 * registered, and each linear slot start becomes a playAdBreak call that builds a SequencedAdBreak
 * from the video config and calls initAdSlot and startAdSlot. Two watchdogs guard each ad: an
 * emergency timeout runs from ad start until playback begins, and a metadata timeout runs from
 * playback until metadata is flagged available; either one releases content and stops the slot.
 * release() must come last: it cancels the local scope, waits up to two seconds for zenvotor to
 * leave the slot, then disposes the API.
 */
package de.cyletra.vp2gen.zenvotor

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedProvider
import de.cyletra.vp2gen.config.AdController
import de.cyletra.vp2gen.config.PlayerStartupMeasurementProvider
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerAdProgressController
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.error.PlayerCoreErrorProvider
import de.cyletra.vp2gen.exception.PlayerZenvotorAdMetadataTimeoutException
import de.cyletra.vp2gen.exception.PlayerZenvotorEmergencyTimeoutException
import de.cyletra.vp2gen.interfaces.PlayerFriendlyObstructionsCallback
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import de.cyletra.vp2gen.interfaces.ZenvotorCallbackListener
import de.cyletra.vp2gen.zenvotor.model.AdForm
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import de.cyletra.vp2gen.zenvotor.model.SequencedAdBreak
import de.cyletra.vp2gen.zenvotor.model.ZenvotorRoll
import de.cyletra.vp2gen.zenvotor.model.toZenvotorRoll
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import tv.zenvotor.smartclientcore.AD_VARIANT
import tv.zenvotor.smartclientcore.AdInfo
import tv.zenvotor.smartclientcore.AdVerificationConfig
import tv.zenvotor.smartclientcore.EVENT
import tv.zenvotor.smartclientcore.GlobalConfig
import tv.zenvotor.smartclientcore.InitException
import tv.zenvotor.smartclientcore.PublicAdSlot
import tv.zenvotor.smartclientcore.SmartClientCore
import tv.zenvotor.smartclientcore.Timeouts
import tv.zenvotor.smartclientcore.bridge.EventListener
import tv.zenvotor.smartclientcore.interfaces.AdBreak
import tv.zenvotor.smartclientcore.interfaces.AdEvent
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface
import tv.zenvotor.smartclientcore.interfaces.CoreInstanceInterface
import tv.zenvotor.smartclientcore.interfaces.DeviceType
import tv.zenvotor.smartclientcore.interfaces.EnvironmentVars
import java.util.concurrent.CancellationException

/**
 * Bridges the player's ad progress callbacks to one zenvotor ad slot API. An instance is usable
 * only after creationCompleteJob completes, and must be released with release().
 */
@Suppress("LongParameterList")
class ZenvotorController(
    internal val adProgressObserver: AdProgressObserver?,
    internal val player: CBCForwardingPlayer,
    private val emergencyTimeoutMs: Long = 5000,
    internal val videoConfig: VideoConfig,
    internal var playerView: PlayerView?,
    private val zenvotorAdControllListener: ZenvotorAdControlCallbackListener,
    @JvmField var zenvotorCallbackListener: ZenvotorCallbackListener?,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val deviceDetection: DeviceDetection,
    private val coroutineScope: CoroutineScope,
    private val adController: AdController,
    internal val errorReportingProvider: PlayerErrorReportingProvider,
    internal val playedRollsRepository: ZenvotorPlayedRollsRepository,
    private val startupMeasurementProvider: PlayerStartupMeasurementProvider,
    contentStateController: PlayerContentStateController,
    context: Context,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    internal val coreErrorProvider: PlayerCoreErrorProvider = PlayerApi.coreError,
    private val pluginEventManager: PluginEventManager,
    private val nonLinearAdAllowedProvider: PlayerNonLinearAdAllowedProvider,
    internal val adProgressController: PlayerAdProgressController,
    internal val nonLinearAdController: NonLinearAdController = NonLinearAdController(
        coroutineScope = coroutineScope,
        context = context,
        remoteConfigProvider = remoteConfigProvider,
        adStartNotifyListener = zenvotorCallbackListener,
        contentStateController = contentStateController,
        playerView = playerView,
        errorReportingProvider = errorReportingProvider,
        nonLinearAdAllowedProvider = nonLinearAdAllowedProvider,
    ),
    private val smartClientCore: SmartClientCore.Companion = SmartClientCore,
    private var friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback?,
    internal var playerFacade: ZenvotorPlayerFacade? =
        ZenvotorPlayerFacade(
            player = player,
            playerView = playerView,
            zenvotorAdControllListener = zenvotorAdControllListener,
            adProgressController = adProgressController,
            friendlyObstructionsCallback = friendlyObstructionsCallback,
            errorReportingProvider = errorReportingProvider,
            remoteConfigProvider = remoteConfigProvider,
            coroutineScope = coroutineScope
        ),
    private val nonLinearSequencer: ZenvotorNonLinearAdSequencer =
        ZenvotorNonLinearAdSequencer(
            errorReportingProvider,
            pluginEventManager,
            nonLinearAdAllowedProvider
        ),
    advisorURLCallbackFlowFactory: AdvisorURLCallbackFlowFactory = AdvisorURLCallbackFlowFactory()
) {
    // Set by connectZenvotorClientCore. It stays null when playerFacade is null, and then setup is
    // skipped and adSlotAPIFlow keeps its null value.
    private var coreInstanceInterface: CoreInstanceInterface? = null
    // This scope has its own child Job of the given scope's job. Cancelling it in release() stops
    // only this controller's coroutines, while cancelling the parent also cancels them. Work
    // launched directly on coroutineScope, such as the timeouts and the in-slot flag writes, is
    // not stopped by cancelling this scope.
    private val localCoroutineScope: CoroutineScope = CoroutineScope(
        coroutineScope.coroutineContext + Job(coroutineScope.coroutineContext.job)
    )
    // Holds the ad slot API returned by setup. It is null before setup finishes and after release,
    // and every call on it goes through value?., so calls made in those states do nothing.
    internal val adSlotAPIFlow = MutableStateFlow<AdSlotAPIInterface?>(null)

    // Listeners registered at zenvotor; kept so they can be removed again on release.
    private var adSkipEventListener: EventListener<AdEvent>? = null
    private var adSlotStartListener: EventListener<AdEvent>? = null
    private var adFirstQuartileListener: EventListener<AdEvent>? = null
    private var adMidPointListener: EventListener<AdEvent>? = null
    private var adThirdQuartileListener: EventListener<AdEvent>? = null
    private var adFinishedListener: EventListener<AdEvent>? = null
    private var adFinishedEventListener: EventListener<AdEvent>? = null
    private var adSlotCompletedEventListener: EventListener<AdEvent>? = null

    internal var playbackListener: Player.Listener? = null

    // Timeouts
    @VisibleForTesting
    internal var emergencyTimeoutJob: Job? = null
    // Set by requestSkipAd. The next onAdStart consumes it by calling skipAd on the slot and
    // resetting it, and onAdFinish passes its current value to the facade.
    private var skipRequested: Boolean = false

    // After ON_AD_PLAYBACK_FINISHED the event watcher waits this long through delayWhileNotPaused,
    // then reports a frozen ad and requests a skip.
    @Suppress("MagicNumber")
    private val skipAdTimeoutInMs = 3000L

    // Job started by startEventWatcher; cancelEventWatcher cancels it and sets it back to null
    // when the slot finishes or on release.
    @VisibleForTesting
    internal var skipAdJob: Job? = null

    // Job started by startAdMetadataTimeout on coroutineScope; stopAdMetadataTimeout cancels it
    // during release.
    @VisibleForTesting
    var adMetadataTimeoutJob: Job? = null

    // Reset to false at every onAdStart; the metadata timeout waits for its first true value.
    internal val metadataForCurrentAdAreAvailableFlow = MutableStateFlow(false)

    // Set by playAdBreak only after the slot was initialized and started without throwing. It tags
    // the metadata and the facade's ad variant, and decides whether a finished slot is recorded as
    // a played non-linear roll.
    internal var currentAdType: AdType? = null

    // Set anew by AdEventCollector for each non-linear ad.
    internal var closedDeferred: CompletableDeferred<Unit>? = null
    // Holds the job of initializeZenvotor. Its completion handler in init decides between
    // registering the progress listener and reporting an initialization error.
    var creationCompleteJob: Job? = null
        private set
    // Collects the ad callbacks for the controller's lifetime; release cancels it.
    private var advisorURLCallbackJob: Job? = null

    // Group index of the last slot refused because an ad was already playing. onAdStart for that
    // group starts no emergency timeout, and the next accepted slot start resets it to null.
    private var onLoadErrorSlotIndex: Int? = null

    // Flags indicating whether the ad types are enabled.
    private var preRollEnabled: Boolean = false
    // These flags are read once from adController in initializeZenvotor, before the core is set
    // up. Slots built afterwards, both linear and non-linear, use these values.
    private var midRollEnabled: Boolean = false
    private var nonLinearRollEnabled: Boolean = false

    // Index of the non-linear break last started by playAdBreak. registerNonLinearAdAsPlayed
    // stores it under this video's id when the slot finishes.
    private var lastPlayedNonLinearAdIndex: Int? = null
    // Receives the player's ad progress callbacks once init registers it. Each callback forwards
    // to the facade and starts or stops a watchdog.
    internal var adProgressListener = object : AdListener {
        // The ad has reached playback, so the loading watchdog is replaced by the metadata
        // watchdog. The metadata timeout starts first and the emergency timeout is stopped last.
        override fun onAdStartedPlaying() {
            startAdMetadataTimeout()
            playerFacade?.onAdStartedPlaying()
            stopEmergencyTimeout()
        }

        // The metadata flag is cleared first, so the metadata timeout for this ad cannot be
        // satisfied by the ad before it.
        override fun onAdStart(adGroupIndex: Int, adIndexInGroup: Int) {
            metadataForCurrentAdAreAvailableFlow.value = false
            // A skip requested during the previous ad takes effect here, on the next ad start,
            // through the slot's skipAd.
            if (skipRequested) {
                skipRequested = false
                adSlotAPIFlow.value?.skipAd()
            }

            // Only start if this is not the slot that we reported to be in error. If it fails in that slot, another error would be reported.
            if (onLoadErrorSlotIndex == null || onLoadErrorSlotIndex != adGroupIndex) {
                // Example: if onAdSlotStart for group 2 was refused, onLoadErrorSlotIndex is 2, so
                // onAdStart(2, 0) starts no timer while onAdStart(3, 0) does.
                startEmergencyTimeout()
            } else {
                Timber.w("ZenvotorController::onAdStart NO emergency Timeout started! Since last slot $onLoadErrorSlotIndex has been canceled.")
            }
        }

        // The facade learns whether the ad that just finished ended because of a requested skip.
        override fun onAdFinish(adGroupIndex: Int, adIndexInGroup: Int) {
            playerFacade?.onAdFinishedPlaying(skipRequested)
        }

        // A slot start that overlaps a running ad is refused. The refusal is already reported
        // through onLoadError, so only the group index is kept.
        override fun onAdSlotStart(adGroupIndex: Int) {
            // Check if an ad break was already started.
            if (checkAndHandleIfAdIsAlreadyPlaying()) {
                // Remembered so that onAdStart for this group starts no emergency timeout.
                onLoadErrorSlotIndex = adGroupIndex
                return
            }
            onLoadErrorSlotIndex = null
            playerFacade?.onAdSlotStarted()
            // Runs in the local scope, so release cancels it. Nothing is played when playerView is
            // null; otherwise the view's current pixel size is passed as player width and height
            // for the ad request.
            localCoroutineScope.launch {
                playerView?.let {
                    playAdBreak(getAdBreakForIndex(adGroupIndex, it.width, it.height))
                }
            }
        }

        // Only the facade acts here; the launched coroutine just logs the group index.
        override fun onAdSlotFinish(adGroupIndex: Int) {
            playerFacade?.onAdSlotFinished()
            localCoroutineScope.launch {
                Timber.d("ZenvotorController::onAdSlotFinish $adGroupIndex")
            }
        }
    }

    // True between zenvotor's ON_AD_SLOT_START and its ON_AD_SLOT_FINISHED or ON_AD_SLOT_COMPLETE.
    // Writes to it go through coroutineScope. release waits for it to be false after stopping the
    // slot.
    internal val zenvotorIsInAdSlotStateFlow = MutableStateFlow(false)

    init {
        creationCompleteJob = initializeZenvotor()
        // A null cause means setup succeeded, so the player's ad callbacks start reaching this
        // controller only from then on. Any non-null cause leads to onInitializeError, including a
        // timeout, a failure turned into cancellation, or cancellation by release before setup
        // ends.
        creationCompleteJob?.invokeOnCompletion { e ->
            if (e == null) {
                adProgressObserver?.registerAdListener(adProgressListener)
            } else {
                Timber.e(e)
                errorReportingProvider.leaveBreadcrumb("ZenvotorController:: creationCompleteJob canceled")
                zenvotorAdControllListener.onInitializeError("Failed to initialize Smartclientcore")
            }
        }
        // Started right after initialization is launched and without waiting for it; it runs in
        // the local scope until release.
        advisorURLCallbackJob = localCoroutineScope.launch {
            collectAdCallbacks(advisorURLCallbackFlowFactory, this@ZenvotorController)
        }
    }

    /**
     * Returns true if the given ad type is disabled
     */
    private fun hasDisabledCommercial(advertisingSlot: AdvertisingSlot): Boolean =
        when (advertisingSlot.adType) {
            // The when is an expression without else, so the compiler requires a branch for every
            // AdType.
            AdType.PREROLL -> !preRollEnabled
            AdType.MIDROLL -> !midRollEnabled
            AdType.NON_LINEAR -> !nonLinearRollEnabled
        }

    /**
     * For a disabled ad type, clears the slot's first field and keeps only the openers, closers and bumpers that are forced to play
     */
    private fun removeFieldsForDisabledCommercial(advertisingSlot: AdvertisingSlot): AdvertisingSlot =
        if (hasDisabledCommercial(advertisingSlot)) {
            // The first positional argument of copy is set to null. forcePlay == true drops
            // entries whose flag is false or null. Example: a disabled midroll with one forced and
            // one unforced opener keeps only the forced one.
            advertisingSlot.copy(
                null,
                openers = advertisingSlot.openers.filter { it.forcePlay == true },
                closers = advertisingSlot.closers.filter { it.forcePlay == true },
                bumpers = advertisingSlot.bumpers.filter { it.forcePlay == true }
            )
        } else {
            advertisingSlot
        }

    /**
     * Checks if an advertisement is already playing. If an ad is already playing, reports or logs the issue
     * depending on the remote config, and notifies Zenvotor listeners. Returns true if
     * an ad is already playing, otherwise false.
     */
    private fun checkAndHandleIfAdIsAlreadyPlaying(): Boolean {
        // A linear slot in the facade and a non-linear ad in nonLinearAdController both count as
        // busy.
        val isInAdSlot = playerFacade?.isInAdSlot == true
        val isInNonlinearAd = nonLinearAdController.isInNonlinearAd
        if (isInAdSlot || isInNonlinearAd) {
            val error =
                "ZenvotorController[$this]::playAdBreak called while ad break already started isInAdSlot=$isInAdSlot isInNonlinearAd=$isInNonlinearAd"
            // Reporting is launched on coroutineScope because reading the remote config suspends.
            // The function itself returns true at once.
            coroutineScope.launch {
                if (remoteConfigProvider.getRemoteConfig().advertisement.reportErrors) {
                    errorReportingProvider.report(ZenvotorException(error))
                } else {
                    errorReportingProvider.leaveBreadcrumb(error)
                }
            }
            // The load error goes to the listener on every refusal, whatever the config says about
            // reporting.
            zenvotorAdControllListener.onLoadError(error)
            return true
        }

        return false
    }

    // connectMutex lives in the companion object, so connects from all controllers in the process
    // run one at a time. The startup measurement covers only the connect call, not the time spent
    // waiting for the lock.
    private suspend fun connectZenvotorClientCore(playerFacade: ZenvotorPlayerFacade) {
        // Connecting is serialized through a mutex shared by all controllers.
        connectMutex.withLock {
            startupMeasurementProvider.start("smartClientCore.connect")
            coreInstanceInterface = smartClientCore.connect(playerFacade)
            startupMeasurementProvider.end("smartClientCore.connect")
        }
    }

    // Must run after adSlotAPIFlow has its value. With a null API every listener field stays null
    // and no event is registered.
    private fun initializePlayoutEventListeners() {
        adSkipEventListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_SKIPPED) {
            errorReportingProvider.leaveBreadcrumb("ZenvotorController: ad skipped")
            zenvotorCallbackListener?.onAdSkipped()
        }
        adSlotStartListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_SLOT_START) {
            Timber.d("ZenvotorController adSlotApi: ON_AD_SLOT_START")

            // The flag is written through coroutineScope, so the write can land after this
            // callback has returned.
            coroutineScope.launch { zenvotorIsInAdSlotStateFlow.value = true }
        }
        // ON_AD_STARTED is consumed as a flow by AdEventCollector in the local scope. It stops
        // when release cancels that scope and is not held in a listener field like the other
        // events.
        localCoroutineScope.launch {
            adSlotAPIFlow.value?.onEvent(EVENT.ON_AD_STARTED)?.collect(AdEventCollector(this@ZenvotorController, this))
        }
        adFirstQuartileListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_FIRST_QUARTILE) {
            Timber.d("ZenvotorController adSlotApi: ON_AD_FIRST_QUARTILE")
        }
        adMidPointListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_MID_POINT) {
            Timber.d("ZenvotorController adSlotApi: ON_AD_MID_POINT")
        }
        adThirdQuartileListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_THIRD_QUARTILE) {
            Timber.d("ZenvotorController adSlotApi: ON_AD_THIRD_QUARTILE")
        }
        // When one ad's playback ends, clickability is cleared and the frozen-ad watcher starts.
        // ON_AD_SLOT_FINISHED cancels it, and otherwise it requests a skip after
        // skipAdTimeoutInMs.
        adFinishedListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_PLAYBACK_FINISHED) {
            Timber.d("ZenvotorController adSlotApi: ON_AD_PLAYBACK_FINISHED")
            zenvotorCallbackListener?.updateIsAdClickable(
                null
            )

            startEventWatcher()
        }
        adFinishedEventListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_SLOT_FINISHED) {
            Timber.d("ZenvotorController adSlotApi: ON_AD_SLOT_FINISHED")
            coroutineScope.launch { zenvotorIsInAdSlotStateFlow.value = false }
            cancelEventWatcher()
            errorReportingProvider.leaveBreadcrumb("ZenvotorController: ad finished ${currentAdType?.name}")
            // Ad slot finished event was send by zenvotor before giving the ad url.
            if (emergencyTimeoutJob?.isActive == true) {
                errorReportingProvider.leaveBreadcrumb("ZenvotorController: Zenvotor reportet ad slot finish before giving ad url -> aborting ad slot")
                zenvotorAdControllListener.onLoadError("Zenvotor send ON_AD_SLOT_FINISHED before providing ad url")
                stopEmergencyTimeout()
            }
            // Non-linear completion persists lastPlayedNonLinearAdIndex, so the slot is filtered
            // out on the next load of this video.
            if (currentAdType == AdType.NON_LINEAR) {
                registerNonLinearAdAsPlayed()
            }
        }

        // Like ON_AD_SLOT_FINISHED, this clears the in-slot flag that release waits on.
        adSlotCompletedEventListener = adSlotAPIFlow.value?.addEventListener(EVENT.ON_AD_SLOT_COMPLETE) {
            Timber.d("ZenvotorController adSlotApi: ON_AD_SLOT_COMPLETE")
            coroutineScope.launch { zenvotorIsInAdSlotStateFlow.value = false }
        }
        // When the facade reports content start, playback is forced on the main dispatcher if
        // playWhenReady is false.
        playerFacade?.setContentStartListener { localCoroutineScope.launch { shouldForceStartAd() } }
    }

    // Waits skipAdTimeoutInMs, which is 3000 ms, through delayWhileNotPaused, then reports and
    // calls requestSkipAd. The skip itself happens at the next onAdStart through skipRequested.
    @VisibleForTesting
    fun startEventWatcher() {
        errorReportingProvider.leaveBreadcrumb("ZenvotorController::startEventWatcher. Ad stopped playing - waiting for new ad or end of adslot.")
        skipAdJob = localCoroutineScope.launch {
            delayWhileNotPaused(skipAdTimeoutInMs, pluginEventManager)
            errorReportingProvider.report(ZenvotorException("ZenvotorController::startEventWatcher: Timeout reached, skip frozen ad."))
            requestSkipAd()
        }
    }

    // Safe to call repeatedly: with no watcher, the cancel is a no-op and the field stays null.
    @VisibleForTesting
    fun cancelEventWatcher() {
        errorReportingProvider.leaveBreadcrumb("ZenvotorController::cancelEventWatcher. New ad started or ad slot is finshed.")
        skipAdJob?.cancel()
        skipAdJob = null
    }

    // Slots already played for this video id are filtered out. When ad slots are disabled, or
    // playerView is null, the sequencer gets an empty list. The screen size from display metrics
    // is used here, not the view size.
    private suspend fun initializeNonLinearAds() {
        val playedRolls: Set<Int> = playedRollsRepository.getPlayedNonLinearAdSlots(videoConfig.meta.id)
        val nonLinearAdSlots: List<SequencedAdBreak> = if (adController.areAdSlotsEnabled()) {
            val view = playerView

            if (view != null) {
                val screenWidth = view.context.resources.displayMetrics.widthPixels
                val screenHeight = view.context.resources.displayMetrics.heightPixels

                getNonLinearAdSlots(playedRolls, screenWidth, screenHeight)
            } else {
                val message = "ZenvotorController::initializeSmartclientcore with playerView == null"
                errorReportingProvider.report(IllegalStateException(message))
                emptyList()
            }
        } else {
            emptyList()
        }

        // The sequencer calls back playAdBreakIfNotAlreadyPlaying, so a non-linear break is
        // refused while a linear slot or another non-linear ad is running.
        nonLinearSequencer.initializeSequencer(nonLinearAdSlots, ::playAdBreakIfNotAlreadyPlaying)
    }

    // Passes the Fire TV check and an empty script list to zenvotor.
    private fun getAdVerificationConfig(): AdVerificationConfig {
        val scripts: Array<String> = emptyArray()
        return AdVerificationConfig(deviceDetection.isFireTV(), scripts)
    }

    // Indices are given before filtering, and filtering uses the same positions because map keeps
    // the count. So each index stays the slot's position in nonLinearRollSlots. Example: with 3
    // slots and playedRolls {1}, the result holds indices 0 and 2.
    private suspend fun getNonLinearAdSlots(playedRolls: Set<Int>, screenWidth: Int, screenHeight: Int): List<SequencedAdBreak> {
        val adServer = remoteConfigProvider.getRemoteConfig().advertisement.adserver

        return videoConfig.advertising.nonLinearRollSlots
            .asSequence()
            .map { removeFieldsForDisabledCommercial(it) }
            .mapIndexed { index, slot ->
                val adBreak = slot.toAdBreak(
                    adServer = adServer,
                    playerWidth = screenWidth,
                    playerHeight = screenHeight,
                    isNonLinear = true
                )

                logAdBreakCreation(adBreak)

                SequencedAdBreak(
                    type = slot.toZenvotorRoll(),
                    adBreak = adBreak,
                    skippable = false,
                    index = index
                )
            }
            .filterIndexed { index, _ -> !playedRolls.contains(index) }
            .toList()
    }

    // Leaves the whole break and its opener, ending and bumper as a breadcrumb for error reports.
    private fun logAdBreakCreation(adBreak: AdBreak<String>) {
        val opener = adBreak.opener
        val closer = adBreak.ending
        val stationBumper = adBreak.bumper
        errorReportingProvider.leaveBreadcrumb("ZenvotorController::getAdSlots slot:$adBreak opener: $opener closer: $closer stationBumper: $stationBumper")
    }

    // A missing ad id becomes an empty string. The counters come from the public ad slot as passed
    // in by setAdInfoUpdate.
    private fun AdInfo.toAdMetadata(
        type: AdType?,
        currentCommercial: Int?,
        totalCommercials: Int?,
        totalClips: Int?
    ) = AdMetadata(
        id = adId.orEmpty(),
        universalId = universalAdId?.idValue,
        type = type,
        formOfAdvertising = variant.toAdForm(),
        length = duration?.toInt(),
        currentCommercial = currentCommercial,
        totalCommercials = totalCommercials,
        totalClips = totalClips
    )

    // Variants with no matching AdForm map to UNKNOWN.
    private fun AD_VARIANT.toAdForm(): AdForm = when (this) {
        AD_VARIANT.BUMPER -> AdForm.BUMPER
        AD_VARIANT.CLOSER -> AdForm.CLOSER
        AD_VARIANT.COMMERCIAL -> AdForm.COMMERCIAL
        AD_VARIANT.OPENER -> AdForm.OPENER
        AD_VARIANT.SPONSORED -> AdForm.SPONSORED
        else -> AdForm.UNKNOWN
    }

    // Needs adSlotAPIFlow to still hold the API. release calls this before disposing it. Each
    // field is nulled, so a second call removes nothing.
    @Suppress("PrintStackTrace")
    private fun unregisterZenvotorEventListeners() {
        adSkipEventListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_SKIPPED, it) }
        adSkipEventListener = null

        adFirstQuartileListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_FIRST_QUARTILE, it) }
        adFirstQuartileListener = null

        adMidPointListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_MID_POINT, it) }
        adMidPointListener = null

        adThirdQuartileListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_THIRD_QUARTILE, it) }
        adThirdQuartileListener = null

        adFinishedListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_PLAYBACK_FINISHED, it) }
        adFinishedListener = null

        adFinishedEventListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_SLOT_FINISHED, it) }
        adFinishedEventListener = null

        adSlotCompletedEventListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_SLOT_COMPLETE, it) }
        adSlotCompletedEventListener = null

        adSlotStartListener?.let { adSlotAPIFlow.value?.removeEventListener(EVENT.ON_AD_SLOT_START, it) }
        adSlotStartListener = null
    }

    @Suppress("TooGenericExceptionCaught")
    private fun initializeZenvotor(): Job {
        return localCoroutineScope.launch {
            preRollEnabled = adController.isPreRollEnabled()
            midRollEnabled = adController.isMidRollEnabled()
            nonLinearRollEnabled = adController.isNonLinearRollEnabled()
            val emergencyTimeout = remoteConfigProvider.getRemoteConfig().advertisement.emergencyTimeoutMs
            startupMeasurementProvider.start("ZenvotorController.initializeSmartclientcore")
            try {
                if (emergencyTimeout > 0) {
                    withTimeout(emergencyTimeout) {
                        initializeSmartclientcore()
                    }
                } else {
                    initializeSmartclientcore()
                }
            } catch (e: CancellationException) {
                // A timeout is reported and rethrown, so the job ends cancelled and init sees a
                // non-null cause.
                if (e is TimeoutCancellationException) {
                    errorReportingProvider.leaveBreadcrumb("ZenvotorController:: initializeSmartclientcore timed out")
                    errorReportingProvider.report(PlayerZenvotorEmergencyTimeoutException(emergencyTimeout))
                }
                throw e
            } catch (t: Throwable) {
                errorReportingProvider.report(t, "ZenvotorController:: Failed to initialize smartclientcore!")
                // Any other failure is reported and then turned into cancellation of this job with
                // the failure as cause. The completion handler in init then calls
                // onInitializeError.
                cancel("ZenvotorController:: Failed to initialize smartclientcore!", t)
            } finally {
                startupMeasurementProvider.end("ZenvotorController.initializeSmartclientcore")
            }
        }
    }

    // Order matters. The facade is added as a player and core error listener before the core
    // connects to it. setup fills adSlotAPIFlow, which the event listeners need. The non-linear
    // slots come last, once the API can play them.
    internal suspend fun initializeSmartclientcore() {
        playerFacade?.let {
            player.addListener(it)
            coreErrorProvider.registerPlayerCoreErrorListener(it)
            connectZenvotorClientCore(it)
        }

        startupMeasurementProvider.start("coreInstanceInterface?.setup")
        adSlotAPIFlow.value = coreInstanceInterface?.setup(
            GlobalConfig(adVerificationConfig = getAdVerificationConfig(), autoPlay = true)
        )
        startupMeasurementProvider.end("coreInstanceInterface?.setup")
        initializePlayoutEventListeners()
        initializeNonLinearAds()
    }

    // A null adInfo still sends null metadata to both listeners and updates the facade's variant.
    internal fun setAdInfoUpdate(adInfo: AdInfo?, adSlot: PublicAdSlot?) {
        // Get Ad Metadata and callback to the player
        val adMetadata = adInfo?.toAdMetadata(
            currentAdType,
            adSlot?.currentCommercial?.toInt(),
            adSlot?.totalCommercials?.toInt(),
            adSlot?.totalClips?.toInt()
        )
        if (adMetadata != null) {
            // Missing counters default to 1, so an ad whose slot gives no counts shows as
            // commercial 1 of 1.
            adProgressController.updateAdState(
                adMetadata.totalCommercials ?: 1,
                adMetadata.currentCommercial ?: 1,
                adMetadata.type,
                adMetadata.formOfAdvertising
            )
        }

        zenvotorCallbackListener?.updateAdMetadata(adMetadata)
        zenvotorAdControllListener.onAdMetadata(adMetadata)
        playerFacade?.updateAdVariant(adInfo?.variant, currentAdType)
    }

    // Runs on mainDispatcher because the player is read and the facade started there. Nothing
    // happens when playWhenReady is already true.
    internal suspend fun shouldForceStartAd() =
        withContext(mainDispatcher) {
            if (!player.playWhenReady) {
                playerFacade?.play()
            }
        }

    // Launched on coroutineScope, so the timer survives cancellation of the local scope;
    // stopAdMetadataTimeout cancels it. If metadata is flagged in time, only a breadcrumb is left.
    // Otherwise it reports when configured, releases content, sends a load error, stops the slot
    // and cancels its own job.
    private fun startAdMetadataTimeout() {
        adMetadataTimeoutJob = coroutineScope.launch {
            val metadataTimeout = remoteConfigProvider.getRemoteConfig().advertisement.adMetadataTimeoutMs
            try {
                withTimeout(metadataTimeout) { metadataForCurrentAdAreAvailableFlow.first { it } }
                errorReportingProvider.leaveBreadcrumb("ZenvotorController::metadata timeout canceled, metdata available.")
            } catch (e: TimeoutCancellationException) {
                errorReportingProvider.leaveBreadcrumb("ZenvotorController::metadata timeout call engaged. Loading content.")
                if (remoteConfigProvider.getRemoteConfig().advertisement.reportAdMetadataError) {
                    errorReportingProvider.report(PlayerZenvotorAdMetadataTimeoutException(metadataTimeout))
                }
                playerFacade?.releaseContent()
                zenvotorAdControllListener.onLoadError("Emergency timeout for metadata engaged: Metadata did not load in time")
                adSlotAPIFlow.value?.stopAdSlot()
                cancel("Emergency timeout for metadata engaged: Metadata did not load in time. Stop ad playout.", e)
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun startEmergencyTimeout() {
        try {
            if (emergencyTimeoutMs > 0) {
                errorReportingProvider.leaveBreadcrumb("ZenvotorController::startEmergencyTimeout")
                emergencyTimeoutJob?.cancel(CancellationException("Recreate emergencyTimeout."))
                emergencyTimeoutJob = coroutineScope.launch {
                    delayWhileNotPaused(emergencyTimeoutMs, pluginEventManager)
                    errorReportingProvider.leaveBreadcrumb("ZenvotorController::emergency call engaged. Loading content.")
                    errorReportingProvider.report(PlayerZenvotorEmergencyTimeoutException(emergencyTimeoutMs))
                    playerFacade?.releaseContent()
                    zenvotorAdControllListener.onLoadError("Emergency timeout engaged: Ad did not load in time")
                    adSlotAPIFlow.value?.stopAdSlot()
                }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            errorReportingProvider.report(t)
        }
    }

    // Calling this with no job only leaves the breadcrumb.
    private fun stopAdMetadataTimeout() {
        errorReportingProvider.leaveBreadcrumb("ZenvotorController::metadata timeout canceled, no need for metadata.")
        adMetadataTimeoutJob?.cancel("Stop Emergency timeout for metadata. No need for metadata.")
    }

    @Suppress("TooGenericExceptionCaught")
    private fun stopEmergencyTimeout() {
        try {
            errorReportingProvider.leaveBreadcrumb("ZenvotorController::stopEmergencyTimeout")
            if (emergencyTimeoutJob?.isActive == true) {
                emergencyTimeoutJob?.cancel(CancellationException("stop emergencyTimeout."))
                errorReportingProvider.leaveBreadcrumb("ZenvotorController::emergency timeout stopped")
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            errorReportingProvider.report(t)
        }
    }

    // Only records the request and notifies the listener. The slot's skipAd is called at the next
    // onAdStart.
    fun requestSkipAd() {
        skipRequested = true
        zenvotorAdControllListener.onAdSkipRequested()
    }

    // A model listed in desiredBitrateByDeviceModel wins over the remote config; otherwise the
    // config's TV or mobile value is used. Example: buildModel "AFTM" gives 750 whatever the
    // config says.
    suspend fun getDesiredBitrate(): Int {
        val modelBitrate = desiredBitrateByDeviceModel[deviceDetection.buildModel]
        val desiredBitrate = remoteConfigProvider.getRemoteConfig().advertisement.desiredBitrate
        return modelBitrate ?: if (deviceDetection.isTV()) {
            desiredBitrate.tv
        } else {
            desiredBitrate.mobile
        }
    }

    // The non-linear view container is passed only for non-linear slots. Only video/mp4 is
    // offered.
    private suspend fun getEnvironmentVars(adType: AdType): EnvironmentVars {
        return EnvironmentVars(
            nonLinearSlotView = if (adType == AdType.NON_LINEAR) nonLinearAdController.nonLinearAdViewContainer else null,
            desiredBitrate = getDesiredBitrate(),
            mimeTypes = arrayOf("video/mp4"),
            timeouts = getTimeouts(),
            deviceType = getDeviceType()
        )
    }

    // The checks run in order, so a device detected as TV is TV even if it also counts as a
    // tablet. Anything that is neither TV nor tablet is treated as mobile.
    private fun getDeviceType() = when {
        deviceDetection.isTV() -> DeviceType.TV
        deviceDetection.isTablet() -> DeviceType.TABLET
        deviceDetection.isPhone() -> DeviceType.MOBILE
        else -> DeviceType.MOBILE
    }

    // Null passes no custom timeouts to zenvotor.
    private suspend fun getTimeouts(): Timeouts? =
        with(remoteConfigProvider.getRemoteConfig().advertisement) {
            // When custom timeouts are enabled, the seconds values from remote config are passed
            // to zenvotor as they are.
            if (enableCustomTimeouts) {
                Timeouts(
                    adRequest = timeouts.adRequestSecs,
                    adRequestChain = timeouts.adRequestChainSecs,
                    adSlotRequest = timeouts.adSlotRequestSecs,
                    contentRequest = timeouts.contentRequestSecs,
                    nonlinearMaxDuration = timeouts.nonlinearMaxDurationSecs,
                    videoRequest = timeouts.videoRequestSecs,
                    vpaidReadiness = timeouts.vpaidReadinessSecs,
                    vpaidRequest = timeouts.vpaidRequestSecs
                )
            } else {
                null
            }
        }

    // adGroupIndex indexes sortedLinearAds directly, so the player's ad group order must match
    // that list; an index out of range throws. skippable > -1 means 0 or more counts as skippable
    // and -1 does not.
    internal suspend fun getAdBreakForIndex(adGroupIndex: Int, playerWidth: Int, playerHeight: Int): SequencedAdBreak {
        val advertisingSlot = removeFieldsForDisabledCommercial(videoConfig.advertising.sortedLinearAds[adGroupIndex])

        return with(remoteConfigProvider.getRemoteConfig().advertisement) {
            SequencedAdBreak(
                type = advertisingSlot.toZenvotorRoll(),
                adBreak = advertisingSlot.toAdBreak(
                    adServer = adserver,
                    playerWidth = playerWidth,
                    playerHeight = playerHeight,
                    isNonLinear = false
                ),
                skippable = advertisingSlot.skippable > -1,
                index = adGroupIndex
            )
        }
    }

    // Called for linear slots from onAdSlotStart and for non-linear ones through the sequencer.
    internal suspend fun playAdBreak(sequencedAdBreak: SequencedAdBreak) {
        errorReportingProvider.leaveBreadcrumb("ZenvotorController[$this]::playAdBreak called with ${sequencedAdBreak.adBreak}")
        // Skipping is only switched on here, never switched off.
        if (sequencedAdBreak.skippable) {
            playerFacade?.setAllowSkip(true)
        }

        try {
            // initAdSlot gets the break and the environment for its type. With a null API, nothing
            // is initialized or started.
            adSlotAPIFlow.value?.let { adSlot ->
                adSlot.initAdSlot(
                    sequencedAdBreak.adBreak,
                    getEnvironmentVars(sequencedAdBreak.type.toAdType())
                )
            }

            // Non-linear slots are always started. Linear slots start only while the emergency
            // timeout from onAdStart is still running.
            if (sequencedAdBreak.type is ZenvotorRoll.NonLinearRoll) {
                adSlotAPIFlow.value?.startAdSlot()
            // check if zenvotor is still there for the preroll slot. This applies
            // if we've received an ON_AD_SLOT_FINISHED event during initAdSlot meaning
            // the download of the ad failed somehow -> we shouldn't start playing
            } else if (emergencyTimeoutJob?.isActive == true) {
                adSlotAPIFlow.value?.startAdSlot()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // A failure is reported or logged, and for linear slots the facade is told that the
            // slot has finished. currentAdType then keeps its previous value.
            reportOrLog(t, sequencedAdBreak)

            if (sequencedAdBreak.type !is ZenvotorRoll.NonLinearRoll) {
                playerFacade?.processLinearAdSlotFinished()
            }
            return
        }
        // Reached only on success, so the index recorded for non-linear slots is always one that
        // was started.
        currentAdType = sequencedAdBreak.type.toAdType()
        if (currentAdType == AdType.NON_LINEAR) {
            lastPlayedNonLinearAdIndex = sequencedAdBreak.index
        }
    }

    // Launched in the local scope, so a write still pending at release is cancelled. Nothing is
    // stored while no non-linear slot has been started.
    private fun registerNonLinearAdAsPlayed() = localCoroutineScope.launch {
        lastPlayedNonLinearAdIndex?.let {
            playedRollsRepository.setNonLinearAdSlotAsPlayed(videoConfig.meta.id, it)
        }
    }

    // Entry point for the sequencer. The same busy check as onAdSlotStart refuses overlapping
    // breaks.
    internal suspend fun playAdBreakIfNotAlreadyPlaying(sequencedAd: SequencedAdBreak) {
        if (checkAndHandleIfAdIsAlreadyPlaying()) {
            return
        }
        playAdBreak(sequencedAd)
    }

    @Suppress("ThrowsCount")
    private suspend fun reportOrLog(t: Throwable, sequencedAdBreak: SequencedAdBreak) {
        val (doReport, msg) = when (t) {
            is InitException -> {
                val report = if (t.code.toInt() == 21) {
                    !remoteConfigProvider.getRemoteConfig().advertisement.doNotReportInitException21
                } else {
                    true
                }
                report to "Zenvotor failed to initialize adSlot: ${t.code} - ${t.message}. With adCall: ${sequencedAdBreak.adBreak.id}"
            }
            else -> {
                true to "Unexpected Exception thrown by zenvotor"
            }
        }

        if (doReport) {
            errorReportingProvider.report(t, msg)
        } else {
            Timber.e(t, msg)
        }
    }

    // The when is exhaustive over ZenvotorRoll, so a new roll type needs a branch here.
    private fun ZenvotorRoll.toAdType(): AdType {
        return when (this) {
            is ZenvotorRoll.PreRoll -> AdType.PREROLL
            is ZenvotorRoll.MidRoll -> AdType.MIDROLL
            is ZenvotorRoll.NonLinearRoll -> AdType.NON_LINEAR
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun release() {
        errorReportingProvider.leaveBreadcrumb("ZenvotorController[$this]::release called")
        try {
            withTimeout(2_000L) {
                stopEmergencyTimeout()
                stopAdMetadataTimeout()

                val cancelReason = CancellationException("release ZenvotorController.")
                creationCompleteJob?.cancel(cancelReason)
                advisorURLCallbackJob?.cancel(cancelReason)
                // Cancelling the local scope also ends the ON_AD_STARTED collector and any pending
                // ad break launches.
                localCoroutineScope.cancel(cancelReason)

                playerFacade?.cancelAdProgressUpdateJob()
                nonLinearSequencer.release()
                withContext(mainDispatcher) {
                    playerFacade?.let {
                        player.removeListener(it)
                        coreErrorProvider.unregisterPlayerCoreErrorListener(it)
                    }
                }
                nonLinearAdController.release()
                cancelEventWatcher()
                // Stopping the slot comes before the wait, since the stop is what moves zenvotor
                // out of the slot and clears the in-slot flag.
                adSlotAPIFlow.value?.let {
                    it.stopAdSlot()

                    // Wait until zenvotor signals AdSlot termination event: EVENT.ON_AD_SLOT_FINISHED.
                    // In case zenvotor will not end slot and thus block PlayerFacade (zenvotorIsInAdSlotStateFlow is locked)
                    // we will quit side method by timeout
                    zenvotorIsInAdSlotStateFlow.firstOrNull { inAdSlot -> inAdSlot == false }

                    unregisterZenvotorEventListeners()
                }
            }
        } catch (e: TimeoutCancellationException) {
            // On timeout, the report includes whether zenvotor was still in the slot; the
            // listeners are then only nulled by finally, not removed.
            errorReportingProvider.report(
                e,
                "ZenvotorController::release did not succeed in 2s. ZenvotorAdSlot finished: ${zenvotorIsInAdSlotStateFlow.value}"
            )
        } finally {
            // Runs whether or not the bounded part finished. It drops callbacks and listener
            // references, disposes the ad slot API and clears the flow, so later calls through
            // adSlotAPIFlow do nothing.
            playbackListener = null
            adSkipEventListener = null
            adFirstQuartileListener = null
            adMidPointListener = null
            adThirdQuartileListener = null
            adFinishedListener = null
            adFinishedEventListener = null
            adSlotStartListener = null
            adSlotCompletedEventListener = null
            zenvotorCallbackListener = null
            friendlyObstructionsCallback = null
            adSlotAPIFlow.value?.dispose()
            adSlotAPIFlow.value = null
            localCoroutineScope.cancel()

            Timber.d("AdProgress release called")
        }
    }

    companion object {
        /**
         * Key is the device model and value is the desired bitrate.
         */
        val desiredBitrateByDeviceModel = mapOf(
            "AFTB" to 750,
            "AFTM" to 750,
            "AFTT" to 750,
            "AFTSS" to 750
        )

        /**
         * Shared by all instances, so at most one smartClientCore.connect runs at a time.
         */
        internal val connectMutex = Mutex()
    }
}
