/*
 * Hilt module that provides one shared CompanionLogger.Logger for the app, after initialising the
 * companion logging library with the Application.
 */
package de.obvovan.implementation.di

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.elletec.companionapp.logging.logger.CompanionLogger
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CompanionAppLoggerModule {

    @Provides
    @Singleton
    fun companionAppLogger(context: Application): CompanionLogger.Logger {
        // Runs before the logger is read, so the instance handed out is already set up.
        CompanionLogger.init(context)
        return CompanionLogger.logger
    }
}
