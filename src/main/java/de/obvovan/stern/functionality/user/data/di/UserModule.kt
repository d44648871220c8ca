/*
 * Binds the UserRepository interface to UserRepositoryImpl for the whole app, so callers depend
 * only on the abstraction.
 */
package de.obvovan.stern.functionality.user.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.data.UserRepositoryImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface UserModule {
    @Binds
    @Singleton
    fun provideUserRepository(userRepositoryImpl: UserRepositoryImpl): UserRepository
}
