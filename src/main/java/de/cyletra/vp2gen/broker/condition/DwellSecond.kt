/*
 * A condition that holds when the current dwell time equals one of a chosen set of seconds.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class DwellSecond : AbstractCondition {

    /**
     * Stays null for an instance made through the constructor, and such an instance is never met.
     */
    private var selectedSeconds: IntArray? = null

    override suspend fun isMet(playerState: PlayerState?): Boolean =
        when (playerState?.dwellTime) {
            null -> false
            else -> selectedSeconds?.any { playerState.dwellTime == it } == true
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DwellSecond

        // contentEquals compares the arrays element by element and treats two null arrays as
        // equal.
        if (!selectedSeconds.contentEquals(other.selectedSeconds)) return false

        return true
    }

    override fun hashCode(): Int = selectedSeconds.contentHashCode()

    companion object {
        // Keeps the vararg array as it is.
        fun anyOf(vararg seconds: Int): DwellSecond {
            return DwellSecond().apply {
                selectedSeconds = seconds
            }
        }
    }
}
