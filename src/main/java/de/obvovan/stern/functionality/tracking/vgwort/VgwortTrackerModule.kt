package de.obvovan.stern.functionality.tracking.vgwort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface VgwortTrackerModule {

    /**
     * Any singleton-scoped injection of VgwortAnalyticsProvider receives
     * VgwortAnalyticsProviderImpl.
     */
    @Binds
    fun provideVgWortTracking(
        nielsenAnalytics: VgwortAnalyticsProviderImpl
    ): VgwortAnalyticsProvider

}
