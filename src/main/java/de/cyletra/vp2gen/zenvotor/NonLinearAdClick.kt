/*
 * Routes taps on the non-linear ad container to its click-through handling.
 */
package de.cyletra.vp2gen.zenvotor

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal fun ZenvotorController.initializeNonLinearAdClick() {
    nonLinearAdController.nonLinearAdViewContainer.setOnClickListener {
        nonLinearAdController.apply {
            // Taps are ignored while no click-through is set.
            if (clickThrough != null) handleNonLinearAdClickThrough()
        }
    }
}
