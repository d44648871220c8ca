/*
 * Tells Hilt, in the app-wide singleton component, which concrete class to supply whenever the
 * content repository or offline data refresher abstractions are injected.
 */
package de.obvovan.stern.functionality.content.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.content.abstractions.OfflineDataRefresher
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.data.OfflineDataRefresherImpl

@Suppress("Unused")
@Module
@InstallIn(SingletonComponent::class)
interface ContentModule {

    /**
     * The receiver is the implementation Hilt builds; the return type is what callers ask for.
     */
    @Binds
    fun ContentRepositoryImpl.contentRepository(): ContentRepository

    /**
     * Same pattern for the refresher binding.
     */
    @Binds
    fun OfflineDataRefresherImpl.offlineDataRefresher(): OfflineDataRefresher

}
