/*
 * Hilt module that binds AnalyticsHelperImpl to the AnalyticsHelper interface in the
 * application-wide singleton component.
 */
package de.obvovan.stern.functionality.tracking.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.tracking.AnalyticsHelperImpl
import de.obvovan.stern.functionality.tracking.abstractions.AnalyticsHelper
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
internal abstract class AnalyticsHelperModule {
    @Singleton
    @Binds
    abstract fun provideAnalyticsHelper(
        analyticsHelperImpl: AnalyticsHelperImpl
    ): AnalyticsHelper
}
