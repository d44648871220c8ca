/*
 * Keeps Basic Player UI config lists in memory per instance UUID, as an ordered list of pairs
 * rather than a map. set replaces an existing id's entry in place or appends a new one, so an id
 * added only through set has one entry; getOrNull then reads the first matching config from it.
 */
package de.cyletra.player.basic.ui.config

import androidx.annotation.VisibleForTesting

import java.util.UUID

import timber.log.Timber

class BasicPlayerUIConfigStorage {

    @VisibleForTesting
    val savedConfigs = mutableListOf<Pair<UUID, List<PlayerBasicUIConfig>>>()

    fun get(instanceId: UUID) = savedConfigs.firstOrNull { it.first == instanceId }

    /**
     * Returns null both for an unknown id and when no config in the list is a T; if several are,
     * the earliest wins.
     */
    inline fun <reified T : PlayerBasicUIConfig> getOrNull(instanceId: UUID): T? =
        get(instanceId)?.second?.firstNotNullOfOrNull { it as? T }

    fun remove(instanceId: UUID) {
        savedConfigs.removeAll { it.first == instanceId }

        Timber.d("Removed Basic Player UI configs with instanceId = $instanceId")
    }

    fun set(instanceId: UUID, configs: List<PlayerBasicUIConfig>) {

        // A result of -1 means the id is absent and selects appending.
        val oldConfigIndex = savedConfigs.indexOfFirst { it.first == instanceId }

        when (oldConfigIndex) {
            -1 -> savedConfigs.add(instanceId to configs)
            else -> savedConfigs[oldConfigIndex] = (instanceId to configs)
        }

        Timber.d("Stored Basic Player UI configs $configs with instanceId = $instanceId")
    }
}
