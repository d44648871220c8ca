package de.cyletra.vp2gen

/**
 * Triggered whenever an ad has finished in an ad pod
 */
data class AfterAd(
    val adSlotIndex: Int,
    val adIndex: Int
) : PlayerEvent
