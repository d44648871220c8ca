/*
 * Registers content networking in the app-wide Hilt graph: the remote data source interface
 * resolves to one shared implementation, content and newsletter service interfaces are created
 * from two differently qualified Retrofit instances, and a polymorphic content JSON adapter
 * factory is exposed under its own qualifier.
 */
package de.obvovan.stern.functionality.content.data.api.di

import com.squareup.moshi.JsonAdapter
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.content.data.api.ContentApi
import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSource
import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSourceImpl
import de.obvovan.stern.functionality.content.data.api.NewsletterApi
import de.obvovan.stern.functionality.stern.api.ContentPolymorphicMoshiQualifier
import de.obvovan.stern.functionality.stern.api.RetrofitNoRedirectQualifier
import de.obvovan.stern.functionality.stern.api.RetrofitQualifier
import de.obvovan.stern.functionality.teaser.api.contentFactory
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface ContentNetworkModule {

    @Binds
    @Singleton
    fun provideContentDataSource(contentDataSourceIml: ContentRemoteDataSourceImpl): ContentRemoteDataSource

    companion object {

        @Provides
        @Reusable
        @JvmName("provideContentApi\$content_api_release")
        internal fun provideContentApi(@RetrofitQualifier retrofit: Retrofit): ContentApi {
            // Retrofit.create returns a runtime proxy implementing the interface; @Reusable lets
            // Dagger cache it without promising a single instance.
            return retrofit.create(ContentApi::class.java)
        }

        @Provides
        @Reusable
        @JvmName("provideNewsletterApi\$content_api_release")
        internal fun provideNewsletterApi(@RetrofitNoRedirectQualifier retrofit: Retrofit): NewsletterApi {
            return retrofit.create(NewsletterApi::class.java)
        }

        @Provides
        @Reusable
        @ContentPolymorphicMoshiQualifier
        fun providePolymorphicMoshi(): JsonAdapter.Factory {
            return contentFactory
        }
    }
}
