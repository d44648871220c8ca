/*
 * Hilt binding that gives every injection of the Logger interface the single LoggerImpl instance
 * held by the app component.
 */
package de.obvovan.implementation.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.implementation.Logger
import de.obvovan.implementation.LoggerImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LoggerModule {

    @Binds
    @Singleton
    abstract fun provideLogger(loggerImpl: LoggerImpl): Logger
}
