/*
 * Supplies one app-wide MediaDataExtractor, pairing the injected IO dispatcher with its own thread
 * pool for metadata reads.
 */
package de.obvovan.stern.ui.home.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.ui.home.helpers.MediaDataExtractor
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
@InstallIn(SingletonComponent::class)
object MediaDataExtractorModule {
    @Singleton
    @Provides
    fun provideMediaDataExtractor(
        @IoDispatcher dispatcher: CoroutineDispatcher,
    ): MediaDataExtractor {
        // Four threads allow at most four reads at once. Further calls wait in the queue, and that
        // waiting counts toward the extractor's three-second limit.
        val executor = Executors.newFixedThreadPool(4)
        return MediaDataExtractor(dispatcher, executor)
    }
}
