package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.RemoteConfigEntity
import kotlinx.coroutines.flow.Flow

/**
 * getRemoteConfig emits the values in force; refreshConfig returns them after a fetch.
 */
interface RemoteConfigDataSource {
    fun getRemoteConfig(): Flow<RemoteConfigEntity>
    suspend fun refreshConfig(): RemoteConfigEntity
}
