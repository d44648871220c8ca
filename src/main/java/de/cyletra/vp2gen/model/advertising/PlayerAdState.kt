/*
 * Holds one immutable snapshot of ad playback display state, with every field optional, plus a
 * remaining-time value derived from the duration and the current time.
 */
package de.cyletra.vp2gen.model.advertising

import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.vp2gen.zenvotor.model.AdForm

data class PlayerAdState(
    val isAdProgressIndicatorVisible: Boolean = false,
    val isSkipButtonVisible: Boolean = false,
    val commercialsCurrentTimeInSec: Double? = null,
    val adsInAdSlot: Int? = null,
    val currentAdInAdSlot: Int? = null,
    val adProgressPercent: Int? = null,
    val commercialsDurationInSec: Double? = null,
    val adType: AdType? = null,
    val adForm: AdForm? = null,
) {
    /**
     * Computed once at construction and not stored as a constructor field, so copy() recomputes
     * it; for example, a duration of 30.0 and a current time of 12.5 give 17.5.
     */
    val durationLeftInSec: Double? =
        when {
            // Null unless both inputs are present.
            this.commercialsDurationInSec != null && this.commercialsCurrentTimeInSec != null -> {
                this.commercialsDurationInSec - this.commercialsCurrentTimeInSec
            }
            else -> null
        }
}
