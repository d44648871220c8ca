/*
 * Exposes the preferred and available video qualities as flows and lets callers set the preferred
 * one asynchronously.
 */
package de.cyletra.vp2gen

import de.cyletra.player.core.model.quality.PlayerVideoQuality

import kotlinx.coroutines.flow.Flow

interface PlayerQualityApi {
    val preferredQualityFlow: Flow<PlayerVideoQuality?>
    val availableQualitiesFlow: Flow<List<PlayerVideoQuality>>

    suspend fun setPreferredQuality(videoQuality: PlayerVideoQuality)
}
