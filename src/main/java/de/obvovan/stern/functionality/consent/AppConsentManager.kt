/*
 * Decides for each vendor library whether it may run, by combining the user's do-not-track flag,
 * the latest consent passed in and the remote config switches, then calls each library's
 * setEnabled and publishes a ConsentState. updateConsent feeds consent into a state flow, and
 * nothing is emitted until a non-null consent has arrived and both other inputs have emitted.
 * initialize pre-initializes the libraries, sets up AnalyticsTrackerFactory and registers a
 * lifecycle observer. The observer's onStart starts collecting user info and consent state in the
 * shared scope, and onStop cancels that. Because the shared flow is WhileSubscribed, the combine
 * and its setEnabled calls only run while that collector is active.
 */
package de.obvovan.stern.functionality.consent

import android.app.Application
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.functionality.consent.entities.VendorsConsent
import de.obvovan.stern.functionality.consent.vendors.AdaVendorLib
import de.obvovan.stern.functionality.consent.vendors.OutBrainVendorLib
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProvider
import de.obvovan.stern.functionality.tracking.braze.BrazeTrackerProvider
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProvider
import de.obvovan.stern.functionality.tracking.firebase.FirebasePerformanceProvider
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProvider
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher
import de.selleza.analytics.AnalyticsTrackerFactory
import de.selleza.analytics.data.TrackableUserInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * AppConsentManager is an Object that is responsible for managing the initializations of the different
 * vendors that this application integrates, as well as handling consent changes and maintaining the
 * current consent state for the application.
 */
@Singleton
class AppConsentManager @Inject constructor(
    private val firebaseProvider: FirebaseAnalyticsProvider,
    private val firebasePerformanceProvider: FirebasePerformanceProvider,
    private val nielsenProvider: NielsenAnalyticsProvider,
    vgWortProvider: VgwortAnalyticsProvider,
    private val adjustProvider: AdjustTrackerProvider,
    private val brazeProvider: BrazeTrackerProvider,
    outbrainLib: OutBrainVendorLib,
    adaVendorLib: AdaVendorLib,
    private val context: Application,
    getRemoteConfigUseCase: GetRemoteConfigUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getConsentStateUseCase: GetConsentStateUseCase,
    @MainDispatcher dispatcher: CoroutineDispatcher,
) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the whole scope and its
     * other collectors.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * For every recomputation, setEnabled is called on these libraries one after another in this
     * order.
     */
    private val vendorLibraries: List<VendorLibrary> = listOf(
        firebaseProvider,
        firebasePerformanceProvider,
        nielsenProvider,
        vgWortProvider,
        adjustProvider,
        brazeProvider,
        outbrainLib,
        adaVendorLib,
    )
    /**
     * Stays null until updateConsent passes a non-null value. filterNotNull below drops later
     * nulls, so the combine keeps using the last non-null consent.
     */
    private val spConsentsState = MutableStateFlow<SPConsents?>(null)

    /**
     * Recomputed whenever any input changes, and distinctUntilChanged avoids rerunning setEnabled
     * for equal values. With replay 0, a collector that joins while the upstream is already
     * running only gets later emissions.
     */
    val consentStateFlow: SharedFlow<ConsentState> = combine(
        getUserInfoUseCase().map { user -> user?.disableTracking == true }.distinctUntilChanged(),
        spConsentsState.filterNotNull().distinctUntilChanged(),
        getRemoteConfigUseCase().distinctUntilChanged(),
    ) { disableTrackingPerConfig, spConsent, remoteConfig ->

        val vendors = spConsent.gdpr?.consent?.toVendorsConsent()
        // Holds only vendors whose remote switch and consent check both pass and whose setEnabled
        // returned in time without throwing.
        val vendorEnabledList = buildList {
            vendorLibraries.forEach { vendorLibrary ->
                val vendorTrackerEnabledInRemote = when (vendorLibrary.vendorType) {
                    // Firebase and FirebasePerformance share one remote switch.
                    Vendors.Firebase, Vendors.FirebasePerformance -> remoteConfig.firebaseTrackingEnabled
                    Vendors.Braze -> remoteConfig.brazeTrackingEnabled
                    Vendors.Nielsen -> remoteConfig.nielsenTrackingEnabled
                    Vendors.Adjust -> remoteConfig.adjustTrackingEnabled
                    Vendors.OutBrain -> remoteConfig.outbrainEnabled
                    // Vgwort and ADA have no remote config switch
                    else -> true
                }
                // Example: Braze with brazeTrackingEnabled true but no purposeGrants entry for its
                // id leads to setEnabled(false, grants), and Braze is left out of the list.
                val vendorSpecificConsentEnabled = when (vendorLibrary.vendorType) {
                    // these vendors need no purpose grant
                    Vendors.Adjust, Vendors.VGWort,
                    Vendors.Nielsen, Vendors.OutBrain,
                    -> true
                    // firebase, firebase performance and braze need a purpose grant
                    Vendors.Firebase, Vendors.FirebasePerformance, Vendors.Braze ->
                        vendors?.purposeGrants?.containsKey(vendorLibrary.vendorType.id) == true
                    // ADA additionally respects "do-not-track"
                    Vendors.IxvaLor ->
                        !disableTrackingPerConfig &&
                            vendors?.purposeGrants?.containsKey(vendorLibrary.vendorType.id) == true
                }

                // Each library gets its own timeout, so one slow library delays the ones after it
                // by up to five seconds.
                try {
                    // With eight libraries, one recomputation can take up to forty seconds in the
                    // worst case.
                    withTimeout(5.seconds) {
                        vendorLibrary.setEnabled(
                            vendorTrackerEnabledInRemote && vendorSpecificConsentEnabled,
                            vendors?.purposeGrants ?: emptyMap(),
                        )
                    }
                    // The add runs only after setEnabled returned, so a library that timed out or
                    // threw is reported as disabled even when its flags allowed it.
                    if (vendorSpecificConsentEnabled &&
                        vendorTrackerEnabledInRemote
                    ) {
                        add(vendorLibrary.vendorType)
                    }
                } catch (e: TimeoutCancellationException) {
                    // TimeoutCancellationException is a subclass of CancellationException, so it
                    // has to be caught first. It is logged and swallowed so the loop goes on with
                    // the next library.
                    OneLogger.logger?.e(
                        null,
                        "${vendorLibrary.vendorType} timed out initializing",
                        null,
                        true,
                    )
                } catch (e: CancellationException) {
                    // Other cancellations, such as the collector being cancelled in onStop, are
                    // rethrown so the loop stops instead of being logged as a failure.
                    throw e
                } catch (e: Exception) {
                    OneLogger.logger?.e(
                        null,
                        "${vendorLibrary.vendorType} failed initializing",
                        e,
                        true,
                    )
                }
            }
        }

        // The arguments are positional and must match ConsentState's parameter order.
        // FirebasePerformance has no argument of its own here.
        ConsentState(
            vendorEnabledList.contains(Vendors.Firebase),
            vendorEnabledList.contains(Vendors.Nielsen),
            vendorEnabledList.contains(Vendors.IxvaLor),
            vendorEnabledList.contains(Vendors.OutBrain),
            vendorEnabledList.contains(Vendors.Adjust),
            vendorEnabledList.contains(Vendors.VGWort),
            vendorEnabledList.contains(Vendors.Braze),
            vendors,
        )
    }.shareIn(
        started = SharingStarted.WhileSubscribed(),
        scope = scope,
        replay = 0,
    )

    /**
     * Keeps only the entries whose granted is true, and for each one the purpose keys whose value
     * is true. Example: {a: granted, purposes {p1 true, p2 false}; b: not granted} becomes {a:
     * [p1]}. These keys are what the combine looks up with vendorType.id.
     */
    private fun GDPRConsent.toVendorsConsent(): VendorsConsent =
        VendorsConsent(
            grants
                .filter { it.value.granted }
                .mapValues { entry ->
                    entry.value.purposeGrants
                        .filter { it.value }
                        .keys
                        .toList()
                },
        )

    /**
     * Every library is pre-initialized before AnalyticsTrackerFactory is set up with four of them.
     */
    fun initialize() {
        vendorLibraries.forEach { it.preInitialize() }
        AnalyticsTrackerFactory.initialize(
            context,
            adjustProvider,
            brazeProvider,
            firebaseProvider,
            nielsenProvider,
        )

        // The callbacks of this observer start and stop the collection of user info and consent
        // state.
        AppLifecycleObserver(
            context,
            ObservingAppStartTracker(),
        ).startObserve()
    }

    /**
     * A null here is ignored by the combine, but it is still written as is to
     * getConsentStateUseCase.
     */
    fun updateConsent(spConsents: SPConsents?) {
        spConsentsState.value = spConsents
        getConsentStateUseCase.spConsent.value = spConsents
    }

    /**
     * Inner class, so it uses the manager's scope, consent flow and providers.
     */
    inner class ObservingAppStartTracker : AppLifecycleCallbacks {
        private var startJob: Job? = null
        /**
         * Keeps repeated onStart calls without an onStop between them from tracking the app open
         * twice or launching duplicate collectors.
         */
        private var started = false

        override fun onStart(coldStart: Boolean) {
            if (started) return
            // this can be called prior to checking if ADA is enabled
            AnalyticsTrackerFactory.instance.appAnalyticsTracker.trackAppOpen(coldStart)
            started = true
            // Both child coroutines belong to startJob, so one cancel stops both.
            startJob = scope.launch {
                launch {
                    // collectLatest drops an unfinished update for the previous user when new user
                    // info arrives.
                    getUserInfoUseCase().collectLatest { newUserInfo ->
                        AnalyticsTrackerFactory.instance.updateUserInfo(
                            object : TrackableUserInfo {
                                override val isLoggedIn: Boolean =
                                    newUserInfo?.hasAccount == true
                                override val categories: List<String>? =
                                    newUserInfo?.categories
                                override val disableTracking: Boolean =
                                    newUserInfo?.disableTracking == true
                                override val hashedUserId: String? =
                                    newUserInfo?.hashedUserId
                                override val sessionStatus: String? =
                                    newUserInfo?.sessionStatus
                                override val trackingStatus: String? =
                                    newUserInfo?.trackingStatus
                            },
                        )
                        // A missing hashedUserId is passed on as null.
                        brazeProvider.updateUserId(newUserInfo?.hashedUserId)
                    }
                }
                launch {
                    // This is the collector that starts consentStateFlow's upstream, and so
                    // triggers the setEnabled calls.
                    consentStateFlow
                        .collectLatest {
                            getConsentStateUseCase.libState.value = it
                            // Runs after every emitted consent state, not only after the first
                            // one.
                            AnalyticsTrackerFactory.instance.onNativeTrackerSetupDone()
                        }
                }
            }
        }

        /**
         * Resetting started lets the next onStart track the app open again and relaunch the
         * collectors. Cancelling startJob unsubscribes from consentStateFlow, which stops its
         * upstream under WhileSubscribed.
         */
        override fun onStop() {
            started = false
            nielsenProvider.stop()
            startJob?.cancel()
        }
    }
}
