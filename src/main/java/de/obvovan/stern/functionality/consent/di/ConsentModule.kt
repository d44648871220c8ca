/*
 * Provides the app-wide SourcePointConfig to Hilt by picking one of two fixed configurations,
 * based on the environment GetEnvironmentUseCase returns.
 */
package de.obvovan.stern.functionality.consent.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object ConsentModule {

    @Provides
    @Singleton
    fun provideSourcePointConfig(getEnvironmentUseCase: GetEnvironmentUseCase): SourcePointConfig =
        when (getEnvironmentUseCase()) {
            // Only Development maps to the beta config; every other environment type gets
            // productionConfig.
            EnvironmentTypes.Development -> Configs.config
            else -> Configs.productionConfig
        }

    /**
     * The two configs differ only in privacyManagerId and propertyName.
     */
    object Configs {
        val productionConfig = SourcePointConfig(
            privacyManagerId = "<PRIVACY_MANAGER_ID>",
            accountId = 0,
            propertyName = "com.example.app",
            propertyId = 0
        )

        val config = SourcePointConfig(
            privacyManagerId = "<BETA_PRIVACY_MANAGER_ID>",
            accountId = 0,
            propertyName = "com.example.app.beta",
            propertyId = 0
        )
    }
}
