/*
 * Matches the current position, cut to an Int, either against a modulo step or against a fixed set
 * of values built by the factories. A modulo setting takes precedence over any selected values.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class Second : AbstractCondition {

    private var moduloSecond: Int? = null
    private var selectedSeconds: IntArray? = null
    private var moduloExcludeZero: Boolean = true

    /**
     * With excludeZero set, position 0 is rejected even though 0 % n is 0; modulo(5) then matches
     * 5, 10, 15 and so on.
     */
    private fun checkModulo(currentSecond: Int, modSecond: Int): Boolean {
        return if (moduloExcludeZero && currentSecond == 0) {
            false
        } else {
            currentSecond % modSecond == 0
        }
    }

    companion object {

        fun anyOf(vararg seconds: Int): Second {
            return Second().also {
                it.selectedSeconds = seconds
            }
        }

        /**
         * Both ends are included, so between(30, 40) stores 11 values; if start is not below end
         * or the span reaches 600, nothing is stored and the condition is never met.
         */
        fun between(start: Int, end: Int): Second {
            return Second().also {
                // limit "between" block to 10 minutes
                if (start < end && (end - start) < 10 * 60) {
                    it.selectedSeconds = (start..end).toList().toIntArray()
                }
            }
        }

        fun modulo(second: Int, excludeZero: Boolean = true): Second {
            return Second().apply {
                moduloSecond = second
                moduloExcludeZero = excludeZero
            }
        }
    }

    override suspend fun isMet(state: PlayerState?): Boolean {
        val currentPosition = state?.currentPosition?.toInt() ?: return false
        if (moduloSecond != null) {
            return checkModulo(currentPosition, moduloSecond!!)
        } else selectedSeconds?.let {
            // Linear scan; duplicates in anyOf make no difference to the result.
            for (second in it) {
                if (second == currentPosition) {
                    return true
                }
            }
        }
        return false
    }
}
