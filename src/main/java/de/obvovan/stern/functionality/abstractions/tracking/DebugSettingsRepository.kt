/*
 * Declares saving a user alias by suspend call and observing it as a nullable Flow.
 */
package de.obvovan.stern.functionality.abstractions.tracking

import kotlinx.coroutines.flow.Flow

interface DebugSettingsRepository {
    suspend fun saveBrazeUserAlias(alias: String)

    fun getBrazeUserAlias(): Flow<String?>
}
