/*
 * Hilt module that builds three singleton DataStoreManager instances. Each one wraps its own
 * Preferences DataStore file and is told apart by a qualifier annotation. Each provider passes a
 * distinct file name to createDataStore, which builds the DataStore and wraps it in
 * DataStoreManagerImpl. An injection site must use the matching qualifier to receive a given
 * store.
 */
package de.obvovan.stern.functionality.shared.dataStore.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.shared.dataStore.DataStoreManagerImpl
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.AppConfigDataStoreDispatcher
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.DeveloperSettingsDataStoreDispatcher
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    private fun createDataStore(context: Context, name: String): DataStoreManagerImpl {
        // If the file can't be read as preferences, the corruption handler replaces it with empty
        // preferences. Stored values are then lost, and the read does not fail.
        val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { emptyPreferences() }
            ),
            produceFile = { context.preferencesDataStoreFile(name) }
        )
        return DataStoreManagerImpl(dataStore)
    }

    /**
     * Singleton scope keeps one DataStore per file name. DataStore does not allow two active
     * instances for the same file in one process, so each name must be provided only once.
     */
    @Provides
    @Singleton
    @UserDataStoreDispatcher
    fun provideUserDataStore(
        @ApplicationContext context: Context,
    ): DataStoreManager {
        return createDataStore(context, "ds_user_data")
    }

    @Provides
    @Singleton
    @DeveloperSettingsDataStoreDispatcher
    fun provideDeveloperSettingsDataStore(
        @ApplicationContext context: Context,
    ): DataStoreManager {
        return createDataStore(context, "ds_dev_settings")
    }

    @Provides
    @Singleton
    @AppConfigDataStoreDispatcher
    fun provideAppConfigDataStore(
        @ApplicationContext context: Context,
    ): DataStoreManager {
        return createDataStore(context, "ds_app_configs")
    }
}
