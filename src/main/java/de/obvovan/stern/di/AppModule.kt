/*
 * Dagger bindings that map three interfaces to their implementations in the singleton component;
 * each binding is scoped, so the app gets one instance of each.
 */
package de.obvovan.stern.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.di.impl.SternBuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.common.AppMessageHandler
import javax.inject.Singleton

/**
 * App-wide implementations of the build info, the hosts and the message channel.
 */
@Module
@InstallIn(SingletonComponent::class)
interface AppModule {

    @Binds
    @Singleton
    fun bindBuildInfoProvider(buildInfoProviderImpl: BuildInfoProviderImpl): BuildInfoProvider

    @Binds
    @Singleton
    fun bindBuildConfigProvider(sternBuildConfigProvider: SternBuildConfigProvider): BuildConfigProvider

    /**
     * The scope matters here: the implementation owns the message channel, so the posters and the
     * collector must share one instance to see the same messages.
     */
    @Binds
    @Singleton
    fun bindAppMessageHandler(appMessageHandlerImpl: AppMessageHandlerImpl): AppMessageHandler
}
