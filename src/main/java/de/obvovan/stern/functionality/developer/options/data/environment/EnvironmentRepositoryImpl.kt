/*
 * Persists the selected environment name as one string entry in the DataStore picked by the
 * DeveloperSettingsDataStoreDispatcher qualifier. Reads return a Flow of nullable strings, and
 * writes suspend until the manager has saved the value.
 */
package de.obvovan.stern.functionality.developer.options.data.environment

import de.obvovan.stern.functionality.abstractions.environment.EnvironmentRepository
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.DeveloperSettingsDataStoreDispatcher
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Both the read and the write use this key, so they always address the same entry.
 */
private const val ENVIRONMENT_KEY_STRING = "key_environment"

class EnvironmentRepositoryImpl @Inject constructor(
    @DeveloperSettingsDataStoreDispatcher private val dataStoreManager: DataStoreManager
) : EnvironmentRepository {

    override fun getEnvironment(): Flow<String?> =
        dataStoreManager.getStringValue(ENVIRONMENT_KEY_STRING)

    override suspend fun saveEnvironment(env: String) {
        dataStoreManager.saveStringValue(ENVIRONMENT_KEY_STRING, env)
    }
}
