/*
 * Player event holding an ad slot index together with an AdType; data class equality compares both
 * fields.
 */
package de.cyletra.vp2gen

import de.cyletra.player.core.model.videoconfig.advertising.AdType

data class BeforeAdSlotStart(val adSlotIndex: Int, val adType: AdType) : PlayerEvent
