/*
 * Registers ConsentManagerImpl with Hilt as the implementation injected wherever a ConsentManager
 * is requested.
 */
package de.obvovan.stern.functionality.consent.implementation.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.consent.abstractions.ConsentManager
import de.obvovan.stern.functionality.consent.implementation.ConsentManagerImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class ConsentModuleDi {
    /**
     * Singleton scope in SingletonComponent means every injection site shares one instance, and
     * Dagger must be able to construct ConsentManagerImpl itself.
     */
    @Binds
    @Singleton
    abstract fun provideConsentModule(consentManagerImpl: ConsentManagerImpl): ConsentManager
}
