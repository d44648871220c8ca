/*
 * Handles each collected ad event by stopping the controller's event watcher and forcing the ad
 * start. It then waits for the current ad and its slot from the slot API and pushes their info,
 * clickability and slot to the controller, callback listener and player facade. For non-linear ads
 * it also starts the non-linear handling on the main dispatcher. It ends by setting the
 * metadata-available flow to true, which awaitAdMetadata waits for.
 */
package de.cyletra.vp2gen.zenvotor

import de.cyletra.player.core.model.videoconfig.advertising.AdType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.zenvotor.smartclientcore.interfaces.AdEvent

/**
 * Flow collector that handles ad started events.
 */
class AdEventCollector(
    private val controller: ZenvotorController,
    private val scope: CoroutineScope
) : FlowCollector<AdEvent> {

    override suspend fun emit(value: AdEvent) {
        handleAdEvent(value)
    }

    private suspend fun handleAdEvent(adEvent: AdEvent) {
        controller.cancelEventWatcher()

        controller.errorReportingProvider.leaveBreadcrumb("ZenvotorController($scope): ad started")

        controller.shouldForceStartAd()

        val adSlotAPI = controller.adSlotAPIFlow.value
        // If the slot API flow holds null, publicAd and adInfo stay null and clickability falls
        // back to false.
        val publicAd = adSlotAPI?.ad?.await()
        val adInfo = publicAd?.info
        controller.zenvotorCallbackListener?.updateIsAdClickable(publicAd?.hasClickThrough ?: false)

        // The slot comes from the same slot API as the ad.
        val publicAdSlot = adSlotAPI?.adSlot?.await()

        Timber.d("ZenvotorController:: ad started with $adInfo $publicAdSlot")

        controller.setAdInfoUpdate(adInfo, publicAdSlot)

        publicAdSlot?.let { adSlot -> controller.playerFacade?.setAdSlot(adSlot) }

        if (controller.currentAdType == AdType.NON_LINEAR) {
            val scopeNonLinear = scope
            // The launch is not awaited, so the metadata flag below can become true before the
            // non-linear handling runs. A new closedDeferred is created for each non-linear ad
            // before that handling starts.
            scopeNonLinear.launch(controller.mainDispatcher) {
                controller.closedDeferred = CompletableDeferred()

                // errors while handling the non-linear ad are recorded instead of cancelling the scope
                runCatching {
                    controller.nonLinearAdController.handleNonLinearAdStart()
                }.onFailure { th ->
                    controller.errorReportingProvider.report(
                        IllegalStateException("runCatching: Exception in controller.nonLinearAdController.handleNonLinearAdStart()", th)
                    )
                }
            }
        }

        // This is set last, after the info and slot are pushed, so callers of awaitAdMetadata
        // resume only once this ad's data is in place.
        controller.metadataForCurrentAdAreAvailableFlow.value = true
    }

}
