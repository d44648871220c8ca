/*
 * Hilt module, installed in the singleton component, that builds the app's OkHttp interceptors,
 * two OkHttp clients and the cookie manager. Every interceptor is bound to the same Interceptor
 * type, so each provider carries its own qualifier, and injection sites must use the matching one
 * to get the right instance. A @Singleton binding gives one instance per component. A @Reusable
 * binding may be cached but can be created more than once. The logging interceptor feeds the
 * logging client. CookiesInterceptor depends on SternCookieManager, which is built from the
 * platform CookieManager, the user DataStoreManager and Moshi.
 */
package de.obvovan.stern.functionality.shared.utils.network.di

import android.webkit.CookieManager
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher
import de.obvovan.stern.functionality.shared.utils.network.LoggingOkHttpClient
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManagerImpl
import de.obvovan.stern.functionality.shared.utils.network.interceptor.AuthenticationInterceptor
import de.obvovan.stern.functionality.shared.utils.network.interceptor.CookiesInterceptor
import de.obvovan.stern.functionality.shared.utils.network.interceptor.RequestHeaderInterceptor
import de.obvovan.stern.functionality.shared.utils.network.interceptor.RequestIdInterceptor
import de.obvovan.stern.functionality.shared.utils.network.interceptor.UserCookiesInterceptor
import de.obvovan.stern.functionality.shared.utils.network.interceptor.UserTokenInterceptor
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
@InstallIn(SingletonComponent::class)
interface NetworkUtilsModule {
    companion object {
        /**
         * Receives a Provider rather than the use case itself, so the use case is not created
         * along with the interceptor. Each get() on the Provider asks the graph for an instance.
         */
        @Provides
        @Reusable
        @UserTokenHeaderInterceptor
        fun provideUserTokenInterceptor(
            getLoginStateUseCase: Provider<GetLoginStateUseCase>,
        ): Interceptor {
            return UserTokenInterceptor(getLoginStateUseCase)
        }

        /**
         * Singleton matters here because RequestHeaderInterceptor reads build info and builds its
         * user agent string once, in its constructor.
         */
        @Provides
        @Singleton
        @RequestHeaderInterceptorQualifier
        fun provideRequestHeaderInterceptor(
            getBuildInfoUseCase: GetBuildInfoUseCase,
        ): Interceptor {
            return RequestHeaderInterceptor(getBuildInfoUseCase)
        }

        @Provides
        @Reusable
        @UserCookiesHeaderInterceptor
        fun provideUserCookiesInterceptor(
            @UserDataStoreDispatcher
            dataStore: DataStoreManager,
            moshi: Moshi,
        ): Interceptor {
            return UserCookiesInterceptor(dataStoreManager = dataStore, moshi = moshi)
        }

        /**
         * Level NONE makes this interceptor log nothing, so the logging client prints no traffic
         * until this level is raised.
         */
        @Provides
        @Reusable
        @LoggingInterceptor
        fun httpLoggingInterceptor(): Interceptor {
            return HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
        }

        /**
         * With followRedirects(false), a 3xx response is returned to the caller as received
         * instead of being followed. This client has no interceptors.
         */
        @Provides
        @Singleton
        @OkHttpNoRedirectQualifier
        fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().followRedirects(false).build()

        /**
         * Added as a network interceptor, the logger sees each request as actually sent. That
         * includes redirect hops and headers OkHttp adds itself.
         */
        @Provides
        @Singleton
        @LoggingOkHttpClient
        fun okHttpClient(
            @LoggingInterceptor httpLoggingInterceptor: Interceptor,
        ): OkHttpClient {
            return OkHttpClient.Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build()
        }

        /**
         * The SternCookieManager argument is the singleton from provideSternCookieManager, so
         * every CookiesInterceptor instance writes into one shared manager.
         */
        @Provides
        @Reusable
        @CookiesInterceptorQualifier
        fun provideCookiesInterceptor(sternCookieManager: SternCookieManager): Interceptor {
            return CookiesInterceptor(sternCookieManager = sternCookieManager)
        }

        /**
         * CookieManager.getInstance() returns the app's single WebView cookie manager, so caching
         * here adds no further sharing.
         */
        @Provides
        @Reusable
        fun provideCookieManager(): CookieManager = CookieManager.getInstance()

        /**
         * One instance is shared by every consumer, including all CookiesInterceptor instances.
         */
        @Provides
        @Singleton
        fun provideSternCookieManager(
            buildConfigProvider: BuildConfigProvider,
            cookieManager: CookieManager,
            @UserDataStoreDispatcher dataStoreManager: DataStoreManager,
            moshi: Moshi,
        ): SternCookieManager {
            return SternCookieManagerImpl(
                buildConfigProvider = buildConfigProvider,
                cookieManager = cookieManager,
                dataStoreManager = dataStoreManager,
                moshi = moshi,
            )
        }

        @Provides
        @Reusable
        @RequestIdHeaderInterceptor
        fun provideRequestIdInterceptor(): Interceptor {
            return RequestIdInterceptor()
        }

        @Provides
        @Reusable
        @AuthenticationHeaderInterceptor
        fun provideAuthenticationInterceptor(): Interceptor {
            return AuthenticationInterceptor()
        }
    }
}
