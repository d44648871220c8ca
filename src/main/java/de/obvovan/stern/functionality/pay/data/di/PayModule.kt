/*
 * Binds PayRepository to PayRepositoryImpl without a scope, so each injection may get a new
 * repository, though every one wraps the singleton data source.
 */
package de.obvovan.stern.functionality.pay.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.pay.abstractions.PayRepository
import de.obvovan.stern.functionality.pay.data.PayRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
interface PayModule {
    @Binds
    fun payRepository(payRepositoryImpl: PayRepositoryImpl): PayRepository
}
