/*
 * A stateful condition that counts its own evaluations and fires on every call whose zero-based
 * index is a multiple of callModulo.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class CallCountDividableBy(private val callModulo: Int, private var includeZero: Boolean = false) :
    AbstractCondition {
    private var callCount = 0
    private var start = 0

    override suspend fun isMet(playerState: PlayerState?): Boolean {
        // Unless includeZero is set, the index must exceed start. Example: with modulo 3 and start
        // 0, calls 0, 1 and 2 give false and call 3 gives true.
        val indexGreatherStart = callCount > start || includeZero
        // A callModulo of zero makes this remainder throw ArithmeticException.
        val shouldTrigger = indexGreatherStart && callCount % callModulo == 0
        // Counts after the check, so the first call is always tested with index 0.
        callCount++
        return shouldTrigger
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CallCountDividableBy

        if (callModulo != other.callModulo) return false
        if (includeZero != other.includeZero) return false
        // Equality and the hash depend on the running counter, so both change after each isMet
        // call.
        if (callCount != other.callCount) return false
        if (start != other.start) return false

        return true
    }

    override fun hashCode(): Int {
        var result = callModulo
        result = 31 * result + includeZero.hashCode()
        result = 31 * result + callCount
        result = 31 * result + start
        return result
    }

    /**
     * Raises the threshold the index must pass and returns the same instance so it can be chained.
     */
    fun startAt(start: Int): CallCountDividableBy {
        this.start = start
        return this
    }
}
