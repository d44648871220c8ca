package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.RemoteConfigEntity
import kotlinx.coroutines.flow.Flow

/**
 * getRemoteConfig may emit null. refreshConfig returns null when it yields no entity.
 */
interface RemoteConfigDataSource {
    fun getRemoteConfig(): Flow<RemoteConfigEntity?>
    suspend fun refreshConfig(): RemoteConfigEntity?
}
