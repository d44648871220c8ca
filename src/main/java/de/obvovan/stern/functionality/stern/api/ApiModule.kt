/*
 * Provides the app's HTTP stack for dependency injection. It supplies one OkHttp builder with a
 * disk cache and a fixed chain of interceptors, one singleton client built from that builder, and
 * one Moshi instance. It also supplies a lenient Retrofit builder that each qualified Retrofit
 * provider points at its own base URL. Data flows from the builder to the client to Retrofit, so
 * every Retrofit here except the no-redirect one shares the same client, cache and interceptors.
 */
package de.obvovan.stern.functionality.stern.api

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.shared.utils.network.di.AuthenticationHeaderInterceptor
import de.obvovan.stern.functionality.shared.utils.network.di.CookiesInterceptorQualifier
import de.obvovan.stern.functionality.shared.utils.network.di.LoggingInterceptor
import de.obvovan.stern.functionality.shared.utils.network.di.OkHttpNoRedirectQualifier
import de.obvovan.stern.functionality.shared.utils.network.di.RequestHeaderInterceptorQualifier
import de.obvovan.stern.functionality.shared.utils.network.di.UserCookiesHeaderInterceptor
import de.obvovan.stern.functionality.shared.utils.network.di.UserTokenHeaderInterceptor
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.elletec.companionapp.logging.logger.CompanionLoggerRequestInterceptor
import java.io.File
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The module is installed in SingletonComponent, so its bindings are available app-wide. The
 * providers sit in a companion object because the module itself is an interface.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface ApiModule {

    companion object {

        /**
         * Returns an unbuilt OkHttpClient.Builder, which provideOkHttpClient then builds.
         * Application interceptors run in the order they are added. Each request therefore passes
         * Chucker and the logging interceptor before the token, cookie, authentication and
         * requestId interceptors add their headers. Only the final CompanionLogger interceptor
         * sees the fully decorated request.
         */
        @Provides
        @Reusable
        fun provideBasicHttpClient(
            @LoggingInterceptor httpLoggingInterceptor: Interceptor,
            @CookiesInterceptorQualifier cookiesInterceptor: Interceptor,
            @UserTokenHeaderInterceptor userTokenInterceptor: Interceptor,
            @UserCookiesHeaderInterceptor userCookiesInterceptor: Interceptor,
            @AuthenticationHeaderInterceptor authenticationInterceptor: Interceptor,
            @RequestHeaderInterceptorQualifier requestIdInterceptor: Interceptor,
            logger: CompanionLogger.Logger,
            @ApplicationContext context: Context,
        ) = OkHttpClient.Builder()
            .cache(
                Cache(
                    File(context.cacheDir, "http-cache"),
                    5L * 1024 * 1024, // 5 MiB
                ),
            )
            .addInterceptor(ChuckerInterceptor(context))
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(userTokenInterceptor)
            .addInterceptor(userCookiesInterceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(requestIdInterceptor)
            .addInterceptor(cookiesInterceptor)
            // The credentials the interceptors above add, and the login cookies servers set, are
            // masked in the network log.
            .addInterceptor(CompanionLoggerRequestInterceptor(logger).apply {
                // Any further credential header that an interceptor adds needs its name here as
                // well, or it will not be masked.
                redactedHeaders = setOf("Authorization", "Cookie", "user_token", "Set-Cookie")
            })

        /**
         * Returns a Retrofit.Builder rather than a Retrofit; the qualified providers below finish
         * it with a base URL and a client. Lenient mode lets Moshi accept JSON that strict parsing
         * would reject.
         */
        @Provides
        @Reusable
        fun provideBasicRetrofit(@MoshiQualifier moshi: Moshi) =
            Retrofit.Builder()
                .addConverterFactory(
                    MoshiConverterFactory.create(moshi).asLenient(),
                )

        /**
         * The content polymorphic factory is added to the builder, so Moshi consults it before its
         * built-in adapters.
         */
        @Provides
        @Reusable
        @MoshiQualifier
        fun provideMoshiBuilder(
            @ContentPolymorphicMoshiQualifier contentMoshiAdapter: JsonAdapter.Factory,
        ) = Moshi.Builder()
            .add(contentMoshiAdapter)
            .build()

        /**
         * Main API base URL, but on the separate no-redirect client instead of the basic client.
         */
        @Provides
        @Reusable
        @RetrofitNoRedirectQualifier
        fun provideNoRedirectRetrofit(
            retrofit: Retrofit.Builder,
            buildConfigProvider: BuildConfigProvider,
            @OkHttpNoRedirectQualifier httpClient: OkHttpClient,
        ) =
            retrofit
                .baseUrl(buildConfigProvider.baseUrl)
                .client(httpClient)
                .build()

        /**
         * This is a singleton, so every Retrofit that takes the OkHttpBasicQualifier client shares
         * one connection pool and the 5 MiB (5,242,880 byte) cache.
         */
        @Singleton
        @Provides
        @OkHttpBasicQualifier
        fun provideOkHttpClient(
            okHttpBuilder: OkHttpClient.Builder,
        ): OkHttpClient = okHttpBuilder.build()

        /**
         * Main API Retrofit, built on the shared basic client.
         */
        @Provides
        @Reusable
        @RetrofitQualifier
        fun provideRetrofit(
            retrofit: Retrofit.Builder,
            buildConfigProvider: BuildConfigProvider,
            @OkHttpBasicQualifier httpClient: OkHttpClient,
        ) = retrofit
            .baseUrl(buildConfigProvider.baseUrl)
            .client(httpClient)
            .build()

        /**
         * Uses the same client as the main API, aimed at baseVgwortUrl.
         */
        @Provides
        @Reusable
        @RetrofitVgwortQualifier
        fun provideVgwortRetrofit(
            retrofit: Retrofit.Builder,
            buildConfigProvider: BuildConfigProvider,
            @OkHttpBasicQualifier httpClient: OkHttpClient,
        ) = retrofit
            .baseUrl(buildConfigProvider.baseVgwortUrl)
            .client(httpClient)
            .build()

        /**
         * Uses the same shared client and converter, aimed at baseUserUrl.
         */
        @Provides
        @Reusable
        @RetrofitUserQualifier
        fun provideUserRetrofit(
            retrofit: Retrofit.Builder,
            buildConfigProvider: BuildConfigProvider,
            @OkHttpBasicQualifier httpClient: OkHttpClient,
        ) = retrofit
            .baseUrl(buildConfigProvider.baseUserUrl)
            .client(httpClient)
            .build()
    }
}
