/*
 * Contract for a parameterless offline-data refresh that returns nothing to await.
 */
package de.obvovan.stern.functionality.content.abstractions

interface OfflineDataRefresher {
    fun refresh()
}
