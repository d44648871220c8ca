/*
 * Declares callbacks that report ad playback state: progress with duration and current time in
 * seconds, skip button visibility, and the current ad's place in its slot.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.vp2gen.zenvotor.model.AdForm

interface PlayerAdProgressUpdateProvider {
    fun updateAdProgress(
        adProgressPercent: Int?,
        commercialsDurationInSec: Double?,
        commercialsCurrentTimeInSeconds: Double?
    )

    fun updateSkipAdVisibility(isSkipButtonVisible: Boolean)
    fun updateAdState(
        adsInAdSlot: Int,
        currentAdInAdSlot: Int,
        adType: AdType?,
        adForm: AdForm
    )
}
