/*
 * Functional check against a blocklist; Never returns false, ignoring the list.
 */
package de.selleza.analytics.internal

fun interface EventNameBlocking {
    fun shouldBlock(blocklist: List<String>): Boolean

    class Never : EventNameBlocking {
        override fun shouldBlock(blocklist: List<String>) = false
    }
}
