/*
 * Hilt binding that provides FirebaseAnalyticsProviderImpl as the application-wide singleton
 * FirebaseAnalyticsProvider, so the consent flag and the remembered user are shared by all
 * callers.
 */
package de.obvovan.stern.functionality.tracking.firebase

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(value = [SingletonComponent::class])
@Module
interface FirebaseTrackerModule {
    @Binds
    @Singleton
    fun provideFirebaseTracking(
        firebaseAnalytics: FirebaseAnalyticsProviderImpl
    ): FirebaseAnalyticsProvider
}
