/*
 * Turns a stream of ad-slot APIs into a stream of optional suspend loaders for an ad's
 * click-through URL. For each non-null API, five player events are reduced to start or finish
 * signals. A start collects the flow that flowFrom builds from the API's ad, and a finish emits
 * null. A null API yields a single null.
 */
package de.cyletra.vp2gen.zenvotor

import de.cyletra.vp2gen.extension.flowFrom
import java.net.URL
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber
import tv.zenvotor.smartclientcore.EVENT
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface

class AdvisorURLCallbackFlowFactory {
    /**
     * Both the started and the nonlinear-detected events become AdStarted, while three finish or
     * stop events become AdSlotFinished.
     */
    enum class AdEvents { AdStarted, AdSlotFinished }

    // Emits a loader for the click-through URL of the current ad, or null while no ad with a click-through is shown.
    private fun loadingAd(api: AdSlotAPIInterface): Flow<(suspend () -> URL?)?> =
        merge(
            api
                .onEvent(EVENT.ON_AD_STARTED)
                .map { AdEvents.AdStarted },
            api
                .onEvent(EVENT.ON_NONLINEAR_DETECTED)
                .map { AdEvents.AdStarted },
            api
                .onEvent(EVENT.ON_AD_SLOT_FINISHED)
                .map { AdEvents.AdSlotFinished },
            api
                .onEvent(EVENT.ON_AD_NONLINEAR_FINISHED)
                .map { AdEvents.AdSlotFinished },
            api
                .onEvent(EVENT.ON_AD_NONLINEAR_STOPPED)
                .map { AdEvents.AdSlotFinished },
        ).onEach {
            when (it) {
                AdEvents.AdStarted -> Timber.d("Started new Ad, loading Ad")
                AdEvents.AdSlotFinished -> Timber.d("Ad slot finished, resetting loaded ad")
            }
        }.transformLatest { ev ->
            when (ev) {
                // The ad flow stays collected until the next event cancels it.
                AdEvents.AdStarted -> emitAll(flowFrom(api.ad))
                AdEvents.AdSlotFinished -> emit(null)
            }
        }.map {
            when {
                // Nothing is fetched here: clickThrough(true) runs only when the consumer calls
                // the loader. An ad without a click-through gives null, as a finished slot does.
                it != null && it.hasClickThrough -> suspend { api.clickThrough(true).await() }
                else -> null
            }
        }

    fun createAdvisorURLCallbackFlow(adApi: Flow<AdSlotAPIInterface?>): Flow<(suspend () -> URL?)?> =
        adApi
            .transformLatest {
                when (it) {
                    null -> emitAll(flowOf(null))
                    else -> emitAll(loadingAd(it))
                }
            }
}
