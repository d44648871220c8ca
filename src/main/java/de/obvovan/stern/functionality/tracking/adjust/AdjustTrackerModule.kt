/*
 * Hilt binds AdjustTrackerProviderImpl as the single app-wide AdjustTrackerProvider, so injecting
 * the interface yields that implementation.
 */
package de.obvovan.stern.functionality.tracking.adjust

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface AdjustTrackerModule {

    @Binds
    @Singleton
    fun provideAdjustTracking(adjust: AdjustTrackerProviderImpl): AdjustTrackerProvider
}
