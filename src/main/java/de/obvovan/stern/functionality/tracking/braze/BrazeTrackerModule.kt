/*
 * Binds BrazeTrackerProviderImpl as the one app-wide BrazeTrackerProvider in Hilt's singleton
 * component, so every injection shares it.
 */
package de.obvovan.stern.functionality.tracking.braze

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface BrazeTrackerModule {

    @Binds
    @Singleton
    fun provideBrazeTracking(braze: BrazeTrackerProviderImpl): BrazeTrackerProvider
}
