/*
 * Player event holding an ad slot index, an ad index and an AdType, all compared by the generated
 * equals.
 */
package de.cyletra.vp2gen

import de.cyletra.player.core.model.videoconfig.advertising.AdType

data class BeforeAdStart(val adSlotIndex: Int, val adIndex: Int, val adType: AdType) : PlayerEvent
