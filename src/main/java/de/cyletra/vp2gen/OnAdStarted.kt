package de.cyletra.vp2gen

import de.cyletra.player.core.model.videoconfig.advertising.AdType

/**
 * Player event with the same three fields as BeforeAdStart, yet a distinct type, so the two never
 * compare equal.
 */
data class OnAdStarted(val adSlotIndex: Int, val adIndex: Int, val adType: AdType) : PlayerEvent
