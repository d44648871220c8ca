package de.cyletra.vp2gen

/**
 * Triggered whenever an ad pod has finished
 */
data class AfterAdSlot(val adSlotIndex: Int) : PlayerEvent
