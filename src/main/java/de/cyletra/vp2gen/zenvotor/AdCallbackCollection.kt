/*
 * Collects callbacks built from the controller's ad slot flow and hands each to its listener.
 */
package de.cyletra.vp2gen.zenvotor

internal suspend fun collectAdCallbacks(
    factory: AdvisorURLCallbackFlowFactory,
    controller: ZenvotorController
) =
    factory.createAdvisorURLCallbackFlow(
        controller.adSlotAPIFlow,
    ).collect {
        // The listener is read per emission, so callbacks arriving while it is null are dropped.
        controller.zenvotorCallbackListener?.updateAdCallback(it)
    }
