/*
 * Quality levels ranked by order from 1 to 4; UNKNOWN's Integer.MIN_VALUE ranks below LOW.
 */
package de.cyletra.vp2gen.model.meta

enum class QualityType(val order: Int) {
    LOW(1),
    MEDIUM(2),
    HIGH(3),
    ULTRA(4),
    UNKNOWN(Integer.MIN_VALUE)
}
