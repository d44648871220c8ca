/*
 * Manages one consent-library helper per activity and turns its outcomes into a shared consent
 * state flow and per-call ConsentResult values. initialize picks a config by environment, builds a
 * SourcePointHelper for the current FragmentActivity and stores it. A destroy observer on that
 * activity disposes and clears the helper. showPrivacyManager and consentToVendor look up the
 * helper for the current activity under the same mutex as initialize, so they run after any
 * initialization in progress and return an error when no helper is stored. Granted consents go
 * through applyConsents, which publishes to mutableConsents, seen by callers through consents and
 * consentState.
 */
package de.obvovan.stern.functionality.consent.implementation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.common.ActiveActivityProvider
import de.obvovan.stern.functionality.consent.entities.ConsentResult
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig
import de.obvovan.stern.functionality.consent.entities.VendorsConsent
import de.obvovan.stern.functionality.consent.implementation.entities.SpActionResult
import de.obvovan.stern.functionality.consent.implementation.entities.SpConsentState
import de.obvovan.stern.functionality.consent.implementation.entities.SpLibStateResult
import de.obvovan.stern.functionality.consent.implementation.entities.Showing
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import java.util.WeakHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class SourcePointController@Inject constructor(
    private val activeActivityProvider: ActiveActivityProvider,
    private val getEnvironmentUseCase: GetEnvironmentUseCase
) {

    /**
     * Holds a default SpConsentState until a library or action result replaces it.
     */
    private val mutableConsents = MutableStateFlow(SpConsentState())
    /**
     * The upcast hides the mutable setter so only this class can publish state.
     */
    val consents = mutableConsents as Flow<SpConsentState>
    val consentState = consents.map { it.consentState }
    private val mutex = Mutex()
    /**
     * Weak keys let a destroyed activity be collected; onDestroy also stores null, which the
     * lookups below treat the same as a missing entry.
     */
    private val helpersByActivity = WeakHashMap<Activity, SourcePointHelper?>()

    /**
     * Reset only in onDestroy, so while the first activity lives, later calls return early even
     * from another activity.
     */
    private var initializing = false

    suspend fun initialize(){
        // With no current FragmentActivity this returns before setting the flag, so a later call
        // can still initialize.
        val activity = activeActivityProvider.currentActivity() as? FragmentActivity ?: return
        if(initializing) return
        initializing = true

        // Registered before taking the lock, so destroying the activity during init still disposes
        // the helper and lets the next activity initialize.
        activity.lifecycle.addObserver(object: DefaultLifecycleObserver{
            override fun onDestroy(owner: LifecycleOwner) {
                helpersByActivity[activity]?.dispose()
                helpersByActivity[activity] = null
                initializing = false
            }
        })

        // The lock is held across initSpLib, so showPrivacyManager and consentToVendor wait until
        // the helper is stored.
        mutex.withLock {

            val environment = getEnvironmentUseCase()
            // Only Development uses the beta config; every other environment gets production.
            val config = when(environment) {
                EnvironmentTypes.Development -> Configs.betaConfig
                else -> Configs.productionConfig
            }
            val sourcePointHelper = SourcePointHelper(activity, config)
            val result = sourcePointHelper.initSpLib()
            handleLibResult(result)
            helpersByActivity[activity] = sourcePointHelper
        }
    }


    /**
     * Consent, Error and Dismissed update the published state; Disposed and Timeout leave it
     * unchanged. initialize ignores the returned ConsentResult.
     */
    private fun handleLibResult(result: SpLibStateResult) = when (result) {

        is SpLibStateResult.Consent -> {
            applyConsents(result.config, result.consent)
            ConsentResult.Success
        }

        is SpLibStateResult.Error -> {
            mutableConsents.value = SpConsentState(ConsentState.Error)
            OneLogger.logger?.d(null, "error setting sp : ${result.error}", false)
            ConsentResult.Error(result.error)
        }

        is SpLibStateResult.Dismissed -> {
            mutableConsents.value = SpConsentState(ConsentState.Cancelled)
            ConsentResult.Dismissed
        }

        is SpLibStateResult.Disposed ->
            ConsentResult.Error(IllegalStateException("Cannot get consent on already disposed SP lib"))

        is SpLibStateResult.Timeout ->
            ConsentResult.Timeout
    }
    /**
     * Without a GDPR consent nothing is published and the previous state remains.
     */
    private fun applyConsents(config: SourcePointConfig, consents: SPConsents) {
        consents.gdpr?.consent?.let { gdprConsent ->
            val vendorIds = config.vendors

            // A vendor flag is true only if its id is among the keys whose purposes are all
            // granted.
            val googleFirebaseAnalytics = getAcceptedGrantKeys(gdprConsent).contains(vendorIds.firebase)
            val nielsen = getAcceptedGrantKeys(gdprConsent).contains(vendorIds.nielsen)
            val ixvaLor = getAcceptedGrantKeys(gdprConsent).contains(vendorIds.ixvaLor)
            val outBrain = getAcceptedGrantKeys(gdprConsent).contains(vendorIds.outBrain)
            val adjust = getAcceptedGrantKeys(gdprConsent).contains(vendorIds.adjust)

            val vendors = VendorsConsent(
                googleFirebaseAnalytics = googleFirebaseAnalytics,
                nielsen = nielsen,
                ixvaLor = ixvaLor,
                outBrain = outBrain,
                adjust = adjust,
                grantedVendors = getAcceptedGrantKeys(gdprConsent),
                grantedPurposesForVendors = HashMap<String, List<String>>().apply {
                    // Lists every purpose key per vendor, whether granted or not; grants {v1: {p1:
                    // true, p2: false}} give v1 -> [p1, p2].
                    gdprConsent.grants.forEach { (key, grant) -> put(key, grant.purposeGrants.keys.toList()) }
                }
            )

            val state = SpConsentState(
                consentState = ConsentState.Provided(vendors),
                spConsents = consents
            )

            mutableConsents.value = state
            OneLogger.logger?.d(
                null,
                "Accepted Vendors ${getAcceptedGrantKeys(gdprConsent).joinToString()} was accepted.",
                false
            )
        }
    }

    private fun getAcceptedGrantKeys(gdprConsent: GDPRConsent): ArrayList<String> {
        val grantList = arrayListOf<String>()
        gdprConsent.grants.forEach { (key, value) ->
            if (value.purposeGrants.values.all { purposeGrant -> purposeGrant }) {
                grantList.add(key)
            }
        }
        return grantList
    }

    suspend fun showPrivacyManager(): ConsentResult {
        mutex.withLock {
            // Looks up by the activity current now, which may differ from the one initialize used.
            val helper = helpersByActivity[activeActivityProvider.currentActivity()]?: return ConsentResult.Error(IllegalStateException("No consent lib"))

            var showing = false
            // first received if ui is displayed
            val stateFlow = helper.libState.onEach {
                if (it is Showing) showing = true
            }

            // wait for either consent or in case of showing until
            // we receive one of the final states
            return when (val result = stateFlow.awaitResult()) {
                is SpLibStateResult.Consent,
                SpLibStateResult.Dismissed ->
                    if (showing) {
                        // the privacy manager was already shown, so
                        // simply return success
                        ConsentResult.Success
                    } else {
                        // manually show privacy manager
                        when (val actionResult = helper.showPrivacyManager()) {
                            is SpActionResult.Error -> {
                                // The published state is not changed on a display error.
                                OneLogger.logger?.d(null, "error displaying sp : ${actionResult.error}", false)
                                ConsentResult.Error(actionResult.error)
                            }

                            is SpActionResult.Success -> {
                                // Consent from the manually shown manager is published just like
                                // consent from initialization.
                                applyConsents(actionResult.config, actionResult.consent)
                                ConsentResult.Success
                            }

                            is SpActionResult.Dismissed -> {
                                ConsentResult.Dismissed
                            }
                        }
                    }

                // Reached when the helper was disposed, for example after its activity was
                // destroyed.
                SpLibStateResult.Disposed ->
                    ConsentResult.Error(IllegalStateException("Cannot get consent on already disposed SP lib"))

                is SpLibStateResult.Error -> ConsentResult.Error(result.error)
                SpLibStateResult.Timeout -> ConsentResult.Timeout
            }
        }
    }

    suspend fun consentToVendor(vendor:ConsentVendor) : ConsentResult{
        mutex.withLock {
            val helper = helpersByActivity[activeActivityProvider.currentActivity()] ?: return ConsentResult.Error(IllegalStateException("No consent lib"))

            // Only a successful action publishes new consents; Error and Dismissed leave the state
            // as it was.
            return when (val result = helper.consentToVendor(vendor)) {
                is SpActionResult.Success -> {
                    applyConsents(result.config, result.consent)
                    ConsentResult.Success
                }
                is SpActionResult.Error -> ConsentResult.Error(result.error)
                SpActionResult.Dismissed -> ConsentResult.Dismissed
            }

        }
    }

}
