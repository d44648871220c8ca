/*
 * Stores the Braze user alias as one string entry in the developer-settings DataStore, following
 * the same DataStoreManager pattern as the environment setting. Reading returns a Flow of nullable
 * strings, and saving suspends until the manager has written the alias.
 */
package de.obvovan.stern.functionality.developer.options.data.tracking

import de.obvovan.stern.functionality.abstractions.tracking.DebugSettingsRepository
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.DeveloperSettingsDataStoreDispatcher
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class DebugSettingsRepositoryImpl @Inject constructor(
    @DeveloperSettingsDataStoreDispatcher private val dataStoreManager: DataStoreManager
) : DebugSettingsRepository {

    override fun getBrazeUserAlias(): Flow<String?> =
        dataStoreManager.getStringValue(BRAZE_USER_ALIAS_KEY)

    override suspend fun saveBrazeUserAlias(alias: String) {
        dataStoreManager.saveStringValue(BRAZE_USER_ALIAS_KEY, alias)
    }

    companion object {
        /**
         * The alias is read and written under this key.
         */
        private const val BRAZE_USER_ALIAS_KEY = "braze_user_alias"
    }
}
