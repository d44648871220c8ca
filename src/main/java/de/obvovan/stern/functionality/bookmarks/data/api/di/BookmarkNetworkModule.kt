/*
 * Hilt module in the singleton component that wires the bookmark network layer: it binds the data
 * source interface to its implementation and builds the Retrofit API proxy.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.bookmarks.data.api.BookmarkApi
import de.obvovan.stern.functionality.bookmarks.data.api.BookmarksRemoteDataSource
import de.obvovan.stern.functionality.bookmarks.data.api.BookmarksRemoteDataSourceImpl
import de.obvovan.stern.functionality.stern.api.RetrofitQualifier
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface BookmarkNetworkModule {
    /**
     * Singleton-scoped, so every injection of the interface shares one implementation instance.
     */
    @Binds
    @Singleton
    fun provideBookmarkRemoteDataSource(bookmarksRemoteDataSourceImpl: BookmarksRemoteDataSourceImpl): BookmarksRemoteDataSource

    companion object {

        /**
         * Unscoped, so each request calls retrofit.create again, using the Retrofit marked with
         * RetrofitQualifier.
         */
        @Provides
        @JvmName("provideBookmarkApi\$bookmark_api_release")
        internal fun provideBookmarkApi(@RetrofitQualifier retrofit: Retrofit): BookmarkApi = retrofit.create(BookmarkApi::class.java)
    }

}
