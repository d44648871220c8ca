/*
 * Defines a key-value store contract in which reads return a Flow of nullable values for a key,
 * while writes, removal and clearing are suspend calls. DataStoreModule provides three separate
 * instances of it.
 */
package de.obvovan.stern.functionality.shared.dataStore.abstractions

import kotlinx.coroutines.flow.Flow

interface DataStoreManager {
    fun getLongValue(key: String): Flow<Long?>

    fun getIntValue(key: String): Flow<Int?>

    fun getStringValue(key: String): Flow<String?>

    fun getBooleanValue(key: String): Flow<Boolean?>

    fun getAllValues(): Flow<Map<String, Any?>>

    suspend fun removeStringValue(key: String)

    suspend fun saveIntValue(key: String, value: Int)

    suspend fun saveBooleanValue(key: String, value: Boolean)

    suspend fun saveLongValue(key: String, value: Long)

    suspend fun saveStringValue(key: String, value: String)

    suspend fun cleanAll()
}
