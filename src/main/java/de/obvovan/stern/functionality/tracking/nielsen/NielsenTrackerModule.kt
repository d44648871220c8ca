/*
 * Hilt binding that provides NielsenAnalyticsProviderImpl as the singleton
 * NielsenAnalyticsProvider, so one held AppSdk and one consent flag serve the whole app.
 */
package de.obvovan.stern.functionality.tracking.nielsen

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(value = [SingletonComponent::class])
@Module
interface NielsenTrackerModule {
    @Binds
    @Singleton
    fun provideNielsenTracking(nielsenAnalytics: NielsenAnalyticsProviderImpl): NielsenAnalyticsProvider
}
