/*
 * Supplies the kotlinx coroutine dispatchers to Hilt's singleton component, each bound as
 * CoroutineDispatcher under its own qualifier so a consumer picks one by annotation instead of
 * naming Dispatchers directly.
 */
package de.obvovan.stern.utils.dispatchers.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.utils.dispatchers.di.qualifier.DefaultDispatcher
import de.obvovan.stern.utils.dispatchers.di.qualifier.ImmediateMainDispatcher
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher
import de.obvovan.stern.utils.dispatchers.di.qualifier.UnconfinedDispatcher
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@InstallIn(SingletonComponent::class)
@Module
object DispatcherModule {

    @Provides
    @DefaultDispatcher
    @Singleton
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Main.immediate runs a resumed coroutine in place when already on the main thread instead of
     * posting it to the main queue.
     */
    @Provides
    @ImmediateMainDispatcher
    @Singleton
    fun provideImmediateMainDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    @Provides
    @IoDispatcher
    @Singleton
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @MainDispatcher
    @Singleton
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Unconfined starts work in the caller's thread and resumes on whichever thread completed the
     * suspension.
     */
    @Provides
    @UnconfinedDispatcher
    @Singleton
    fun provideUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
