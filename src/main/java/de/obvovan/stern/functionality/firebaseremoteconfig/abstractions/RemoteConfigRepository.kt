/*
 * Contract for remote config: a flow to observe, plus a suspending refresh that returns the
 * resulting config.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.abstractions

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import kotlinx.coroutines.flow.Flow

interface RemoteConfigRepository {
    fun getRemoteConfig(): Flow<RemoteConfig>
    suspend fun refreshRemoteConfig(): RemoteConfig
}
