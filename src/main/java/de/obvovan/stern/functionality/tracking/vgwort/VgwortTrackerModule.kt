package de.obvovan.stern.functionality.tracking.vgwort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface VgwortTrackerModule {

    /**
     * Singleton binding so the enabled flag set on consent is shared by all users.
     */
    @Binds
    @Singleton
    fun provideVgWortTracking(
        vgwortAnalytics: VgwortAnalyticsProviderImpl
    ): VgwortAnalyticsProvider

}
