/*
 * Registers the user data-layer bindings in the app-wide singleton component: both data-source
 * interfaces resolve to their implementations, and UserApi is built from the Retrofit instance
 * marked with RetrofitUserQualifier.
 */
package de.obvovan.stern.functionality.user.data.api.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.stern.api.RetrofitUserQualifier
import de.obvovan.stern.functionality.user.data.api.UserApi
import de.obvovan.stern.functionality.user.data.api.UserLocalDataSource
import de.obvovan.stern.functionality.user.data.api.UserLocalDataSourceImpl
import de.obvovan.stern.functionality.user.data.api.UserRemoteDataSource
import de.obvovan.stern.functionality.user.data.api.UserRemoteDataSourceImpl
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
interface UserNetworkModule {

    /**
     * Each request for UserLocalDataSource is served by UserLocalDataSourceImpl, which Dagger must
     * be able to construct itself.
     */
    @Binds
    fun provideUserLocalDataSource(
        userLocalDataSource: UserLocalDataSourceImpl
    ): UserLocalDataSource

    @Binds
    fun provideUserRemoteDataSource(
        userRemoteDataSourceImpl: UserRemoteDataSourceImpl
    ): UserRemoteDataSource

    companion object {
        @Provides
        @Reusable
        @JvmName("provideUserApi\$user_api_release")
        internal fun provideUserApi(@RetrofitUserQualifier retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)
    }
}
