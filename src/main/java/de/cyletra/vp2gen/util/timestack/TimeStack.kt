/*
 * Stores elements with their insertion time; getAll prunes the shared list in place to entries
 * younger than lifetimeMinutes and returns their values.
 */
package de.cyletra.vp2gen.util.timestack

import java.util.Date

class TimeStack<E>(
    private val lifetimeMinutes: Int = 10
) {
    private val values: ArrayList<Tupel> = ArrayList()

    private fun filterValues(): List<Tupel> {
        val tenminues = 60 * 1000 * this.lifetimeMinutes
        val tenminProOld = Date().time - tenminues
        // With the default of 10, the cutoff is now minus 600000 ms; an entry exactly at the
        // cutoff is dropped.
        return this.values.filter { it.timestamp > tenminProOld }
    }

    fun add(element: E) {
        this.values.add(Tupel(element))
    }

    fun clear() {
        this.values.clear()
    }

    fun getAll(): List<E> {
        val x = this.filterValues()

        // Replacing the contents keeps expired entries from piling up between calls.
        this.values.clear()
        this.values.addAll(x)
        return this.values.map {
            @Suppress("UNCHECKED_CAST")
            it.value as E
        }
    }

    inner class Tupel(
        val value: E?
    ) {
        val timestamp = Date().time
    }
}
