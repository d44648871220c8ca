/*
 * Hilt module, installed in the singleton component, that assembles the remote config data layer.
 * A Moshi instance carrying three custom entity adapters and a RemoteConfigCompanion built around
 * the injected logger are combined into the data source. The repository is built from a data
 * source plus the IO dispatcher.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.di

import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.data.RemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.ActionEntityAdapter
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.BrowserEntityAdapter
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.ContentEntityAdapter
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.elletec.companionapp.logging.logger.RemoteConfigCompanion
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
@InstallIn(SingletonComponent::class)
internal object RemoteConfigModule {

    /**
     * Unscoped, so every injection of RemoteConfigDataSource gets a fresh
     * FirebaseRemoteConfigDataSource.
     */
    @Provides
    fun bindRemoteConfigDataSource(
        moshi: Moshi,
        remoteConfigCompanion: RemoteConfigCompanion
    ): RemoteConfigDataSource =
        FirebaseRemoteConfigDataSource(moshi, remoteConfigCompanion)

    @Provides
    fun provideMoshi(): Moshi {
        // Registering ActionEntityAdapter routes every List<RuleEntity> through its hand-written
        // parser, and the other two adapters are added the same way.
        return Moshi.Builder()
            .add(ActionEntityAdapter)
            .add(BrowserEntityAdapter)
            .add(ContentEntityAdapter)
            .build()
    }

    @Provides
    fun provideRemoteConfigCompanion(logger: CompanionLogger.Logger): RemoteConfigCompanion {
        return RemoteConfigCompanion(logger)
    }

    /**
     * Only the repository is a singleton. It asks for the concrete FirebaseRemoteConfigDataSource,
     * so its instance does not come from bindRemoteConfigDataSource above.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigRepository(
        firebaseRemoteConfigDataSource: FirebaseRemoteConfigDataSource,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    ): RemoteConfigRepository {
        return FirebaseRemoteConfigRepository(firebaseRemoteConfigDataSource, coroutineDispatcher)
    }

}
