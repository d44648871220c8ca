/*
 * Sets up the app's analytics trackers and turns each one on or off. initialize registers the
 * Firebase and Nielsen providers with AnalyticsTrackerFactory and starts watching for app starts.
 * initTrackingModules later decides, tracker by tracker, whether it is enabled from the remote
 * config and the stored vendor consent, then tells the factory that native setup is done. Both the
 * enabling and VG Wort event tracking run as coroutines on one scope bound to the main dispatcher,
 * so the caller returns before that work happens.
 */
package de.obvovan.stern.functionality.tracking

import android.app.Application
import de.obvovan.stern.functionality.consent.abstractions.ConsentManager
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.functionality.consent.entities.VendorsConsent
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.tracking.abstractions.AnalyticsHelper
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProvider
import de.obvovan.stern.functionality.tracking.entities.VgWortEvent
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProvider
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProvider
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider
import de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher
import de.selleza.analytics.AnalyticsTrackerFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

class AnalyticsHelperImpl @Inject constructor(
    private val firebaseAnalyticsProvider: FirebaseAnalyticsProvider,
    private val nielsenAnalyticsProvider: NielsenAnalyticsProvider,
    private val vgwortAnalyticsProvider: VgwortAnalyticsProvider,
    private val adjustTrackerProvider: AdjustTrackerProvider,
    private val consentManager: ConsentManager,
    private val application: Application,
    private val appStartObserver: AppStartObserver,
    private val getRemoteConfigUseCase: GetRemoteConfigUseCase,
    @MainDispatcher mainDispatcher: CoroutineDispatcher,
) : AnalyticsHelper {

    /**
     * Shared by initTrackingModules and trackEvent.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)

    /**
     * The order of this list is the order in which setEnabled reaches the trackers.
     */
    private val trackers = listOf(
        firebaseAnalyticsProvider,
        nielsenAnalyticsProvider,
        vgwortAnalyticsProvider,
        adjustTrackerProvider,
    )

    override fun initTrackingModules(vendorsConsent: VendorsConsent) {
        coroutineScope.launch {
            // Only the first emitted config is used; if the flow completes without a value,
            // remoteConfig is null and no tracker is blocked by it.
            val remoteConfig = getRemoteConfigUseCase().firstOrNull()
            trackers.forEach { tracker ->
                val remoteConfigBlocked = when (tracker.vendorType) {
                    Vendors.Nielsen -> remoteConfig?.nielsenTrackingEnabled == false
                    Vendors.Firebase -> remoteConfig?.firebaseTrackingEnabled == false
                    Vendors.Adjust -> remoteConfig?.adjustTrackingEnabled == false
                    else -> false
                }

                // Remote config overrides consent: nielsenTrackingEnabled = false disables Nielsen
                // even when the user accepted that vendor.
                val enabled = when {
                    remoteConfigBlocked -> false
                    else -> consentManager.isVendorAccepted(tracker.vendorType)
                }

                tracker.setEnabled(enabled)
            }

            // Signalled once per call, after every tracker in the list has received its enabled
            // state.
            AnalyticsTrackerFactory.instance.onNativeTrackerSetupDone()
        }
    }

    override fun initialize() {
        AnalyticsTrackerFactory.initialize(application, firebaseAnalyticsProvider, nielsenAnalyticsProvider)
        appStartObserver.startObserve()
    }

    override fun onAppToBackground() {
        // Only the Nielsen provider is stopped on background; the other trackers are left as they
        // are.
        nielsenAnalyticsProvider.stop()
    }

    override fun trackEvent(event: VgWortEvent) {
        // Launched on the shared scope, so trackEvent returns before the event is handed to the VG
        // Wort provider.
        coroutineScope.launch {
            vgwortAnalyticsProvider.trackEvent(event)
        }
    }
}
