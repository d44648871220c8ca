/*
 * Binds the Play Billing data source interface to its implementation as a singleton, so every
 * injection point shares one instance and its coroutine scope.
 */
package de.obvovan.stern.functionality.pay.data.api.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSource
import de.obvovan.stern.functionality.pay.data.api.PlayBillingDataSourceImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface PlayBillingModule {
    @Binds
    @Singleton
    fun providePlayBillingDataSource(
        playBillingDataSource: PlayBillingDataSourceImpl
    ): PlayBillingDataSource
}
