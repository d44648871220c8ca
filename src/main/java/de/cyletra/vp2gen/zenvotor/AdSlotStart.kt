/*
 * Starts the ad break for a slot only when a player view exists; without one it reports an error
 * and returns without playing anything.
 */
package de.cyletra.vp2gen.zenvotor

import androidx.annotation.VisibleForTesting

import kotlinx.coroutines.withContext

/** Looks up the ad break for the slot, sized to the display, and plays it. */
@VisibleForTesting
internal suspend fun ZenvotorController.onAdSlotStart(slotIndex: Int) {
    val view =
        playerView ?: run {
            errorReportingProvider.report(
                IllegalStateException(
                    "ZenvotorController::onAdSlotStart " + "with playerView == null -> no ad started"
                )
            )
            return
        }

    // Display metrics are read from the view's context on the main dispatcher, then execution
    // resumes on the caller's dispatcher.
    val (displayWidth, displayHeight) =
        withContext(mainDispatcher) {
            Pair(
                view.context.resources.displayMetrics.widthPixels,
                view.context.resources.displayMetrics.heightPixels
            )
        }
    // The ad break is chosen by slot index together with the screen size in pixels.
    val adBreak = getAdBreakForIndex(slotIndex, displayWidth, displayHeight)
    playAdBreak(adBreak)
}
