package de.cyletra.vp2gen.zenvotor.model

/**
 * A roll that plays at a position of the content.
 */
interface TimedRoll {
    val position: Long
}
