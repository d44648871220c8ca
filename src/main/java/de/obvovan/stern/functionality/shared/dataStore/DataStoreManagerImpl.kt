/*
 * Reads and writes named values in an injected Preferences DataStore. Every reader maps the
 * store's data flow, so collectors get a fresh value each time any stored preference changes. The
 * typed readers swap a read error for empty preferences, so a failure reads as a missing value.
 * Every write, removal and clear goes through edit, which applies the change as one suspending
 * transaction.
 */
package de.obvovan.stern.functionality.shared.dataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class DataStoreManagerImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) : DataStoreManager {

    /**
     * Clearing inside a single edit drops every key at once, so collectors see one empty snapshot
     * rather than keys vanishing one by one.
     */
    override suspend fun cleanAll() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    override fun getAllValues(): Flow<Map<String, Any?>> {
        // No catch here, so a read error ends this flow instead of yielding an empty map.
        return dataStore.data.map { preferences ->
            preferences.asMap().keys.associate {
                // Each entry is keyed by the plain key name, and its value keeps whatever type was
                // stored.
                it.name to preferences[it]
            }
        }
    }

    // Read errors fall back to empty preferences; a missing value reads as false.
    override fun getBooleanValue(key: String): Flow<Boolean?> =
        dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences ->
                preferences[booleanPreferencesKey(key)] ?: false
            }

    /**
     * Unlike the boolean reader, a missing int, long or string stays null.
     */
    override fun getIntValue(key: String): Flow<Int?> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[intPreferencesKey(key)]
        }

    override fun getLongValue(key: String): Flow<Long?> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[longPreferencesKey(key)]
        }

    override fun getStringValue(key: String): Flow<String?> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[stringPreferencesKey(key)]
        }

    override suspend fun removeStringValue(key: String) {
        dataStore.edit { preferences ->
            if (preferences.contains(stringPreferencesKey(key))) {
                preferences.remove(stringPreferencesKey(key))
            }
        }
    }

    /**
     * Suspends until edit has finished applying the change.
     */
    override suspend fun saveBooleanValue(key: String, value: Boolean) {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = value
        }
    }

    override suspend fun saveIntValue(key: String, value: Int) {
        dataStore.edit { preferences ->
            preferences[intPreferencesKey(key)] = value
        }
    }

    override suspend fun saveLongValue(key: String, value: Long) {
        dataStore.edit { preferences ->
            preferences[longPreferencesKey(key)] = value
        }
    }

    override suspend fun saveStringValue(key: String, value: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
    }
}
