/*
 * Tests the current position against a window, a lower bound or a distance from the end, with the
 * mode chosen by whichever factory built the instance. isMet checks the modes in that order, and
 * an instance with no field set is never met.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class Position private constructor() : AbstractCondition {

    private var start : Int? = null

    private var end : Int? = null

    private var after : Int? = null

    private var beforeEnd : Int? = null

    companion object {

        fun between(start: Int, end: Int) : Position {
            return Position().also {
                it.start = start
                it.end = end
            }
        }

        fun after(second: Int) : Position {
            return Position().also {
                it.after = second
            }
        }

        fun beforeEnd(second: Int) : Position {
            return Position().also {
                it.beforeEnd = second
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Position

        if (start != other.start) return false
        if (end != other.end) return false
        if (after != other.after) return false
        if (beforeEnd != other.beforeEnd) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0 here, so equal instances still get equal hashes.
        var result = start ?: 0
        result = 31 * result + (end ?: 0)
        result = 31 * result + (after ?: 0)
        result = 31 * result + (beforeEnd ?: 0)
        return result
    }

    override suspend fun isMet(state: PlayerState?): Boolean {
        val currentPosition = state?.currentPosition?.toInt() ?: return false
        if (start != null && end != null) {
            // The start bound is exclusive and the end bound exclusive too: between(10, 20) is met
            // for positions 11 through 19.
            return start!! + 1 <= currentPosition && currentPosition < end!!
        } else if (after != null) {
            // Strictly greater: after(30) is not met at 30 but is at 31.
            return currentPosition > after!!
        } else if (beforeEnd != null) {
            val videoDuration = state.currentVideoDuration ?: return false
            // Example: duration 600, position 590 and beforeEnd(10) give 10 <= 10, so it is met;
            // without a duration the check fails.
            return (videoDuration.toInt() - currentPosition) <= beforeEnd!!
        }
        return false
    }


}
