/*
 * Checks whether playback has reached a minimum share of the video's duration, with the threshold
 * set through the factory.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class Percent : AbstractCondition {

    /**
     * Stays UNDEFINED for an instance built with the plain constructor, and such an instance is
     * never met.
     */
    private var atLeast = UNDEFINED

    private fun checkAtLeast(currentPosition: Long, videoDuration: Long) : Boolean {
        // Example: position 450 of duration 1000 gives 45.0, which meets atLeast(45).
        return (currentPosition.toFloat() / videoDuration) * 100 >= atLeast
    }

    companion object {

        private const val UNDEFINED = -1

        fun atLeast(percent: Int) : Percent {
            return Percent().also {
                it.atLeast = percent
            }
        }
    }

    override suspend fun isMet(state: PlayerState?): Boolean {
        val currentPosition : Long = state?.currentPosition ?: return false
        val videoDuration = state.currentVideoDuration ?: 0L
        // A missing or zero duration and a zero position return false, which also keeps the
        // division from running with a zero divisor.
        return if (atLeast != UNDEFINED && videoDuration > 0 && currentPosition > 0) {
            checkAtLeast(currentPosition, videoDuration)
        } else false
    }

}
