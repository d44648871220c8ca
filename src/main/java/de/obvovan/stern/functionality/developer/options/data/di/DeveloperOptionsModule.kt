/*
 * Hilt module installed in the singleton component that maps three repository interfaces to their
 * implementation classes. Injecting an interface yields the matching Impl, which Dagger must be
 * able to construct itself.
 */
package de.obvovan.stern.functionality.developer.options.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.abstractions.environment.EnvironmentRepository
import de.obvovan.stern.functionality.abstractions.push.PushRepository
import de.obvovan.stern.functionality.abstractions.tracking.DebugSettingsRepository
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl
import de.obvovan.stern.functionality.developer.options.data.push.PushRepositoryImpl
import de.obvovan.stern.functionality.developer.options.data.tracking.DebugSettingsRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
interface DeveloperOptionsModule {

    @Binds
    fun provideDebugSettingsRepository(
        repository: DebugSettingsRepositoryImpl
    ): DebugSettingsRepository

    @Binds
    fun provideEnvironmentRepository(
        environmentRepository: EnvironmentRepositoryImpl
    ): EnvironmentRepository

    /**
     * Each abstract method's parameter type is the implementation and its return type is the
     * interface it is bound to.
     */
    @Binds
    fun providePushRepository(
        pushRepositoryImpl: PushRepositoryImpl
    ): PushRepository
}
