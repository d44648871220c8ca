/*
 * Hilt binding that exposes the singleton FirebasePerformanceProviderImpl as
 * FirebasePerformanceProvider, so consent handling and readers share one enabled flag.
 */
package de.obvovan.stern.functionality.tracking.firebase

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface FirebasePerformanceModule {

    @Binds
    @Singleton
    fun bind(firebasePerformance: FirebasePerformanceProviderImpl): FirebasePerformanceProvider
}
