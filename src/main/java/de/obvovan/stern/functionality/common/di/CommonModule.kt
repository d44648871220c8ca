/*
 * Hilt module that binds three common interfaces to their Impl classes, each created once for the
 * app-wide singleton component. The active-activity and day/night helpers are built from the
 * application context.
 */
package de.obvovan.stern.functionality.common.di

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.common.ActiveActivityProvider
import de.obvovan.stern.functionality.common.ActiveActivityProviderImpl
import de.obvovan.stern.functionality.common.AppLifecycleProvider
import de.obvovan.stern.functionality.common.AppLifecycleProviderImpl
import de.obvovan.stern.functionality.common.DayNightModeChanger
import de.obvovan.stern.functionality.common.DayNightModeChangerImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class CommonModule {

    @Singleton
    @Provides
    fun provideActiveActivityProvider(@ApplicationContext context: Context): ActiveActivityProvider =
        ActiveActivityProviderImpl(application = context as Application)

    @Singleton
    @Provides
    fun provideAppLifecycleProvider(): AppLifecycleProvider = AppLifecycleProviderImpl()

    @Singleton
    @Provides
    fun provideDayNightModeChanger(@ApplicationContext context: Context): DayNightModeChanger {
        return DayNightModeChangerImpl(context)
    }
}
