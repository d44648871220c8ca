/*
 * Builds the app's networking and storage graph by hand, using the same module provider functions,
 * for tests against a local server. Every base URL derives from one root, so all API, user and
 * image requests reach that server. The user DataStore, Moshi, cookie manager and OkHttp client
 * are built once and shared by the user repository and by every data source the two factory
 * methods create. Construction order matters: the client needs login state, which is only
 * available after the user repository exists.
 */
package de.obvovan.stern.functionality

import android.app.Application
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.bookmarks.data.api.BookmarksRemoteDataSourceImpl
import de.obvovan.stern.functionality.bookmarks.data.api.di.BookmarkNetworkModule
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.AppEnvironmentUrl
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSourceImpl
import de.obvovan.stern.functionality.content.data.api.di.ContentNetworkModule
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.di.RemoteConfigModule
import de.obvovan.stern.functionality.shared.dataStore.di.DataStoreModule
import de.obvovan.stern.functionality.shared.utils.network.FileSystem
import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor
import de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule
import de.obvovan.stern.functionality.stern.api.ApiModule
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.functionality.user.data.UserRepositoryImpl
import de.obvovan.stern.functionality.user.data.api.UserLocalDataSourceImpl
import de.obvovan.stern.functionality.user.data.api.UserRemoteDataSourceImpl
import de.obvovan.stern.functionality.user.data.api.di.UserNetworkModule
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockWebServer
import org.mobilenativefoundation.store.core5.ExperimentalStoreApi

/**
 * The data layer wired as the app's Hilt modules wire it, with its hosts pointed at a local server
 * (a MockWebServer or the app's LocalServer at [root]).
 */
@OptIn(ExperimentalStoreApi::class)
class DataLayerFixture(root: HttpUrl) {
    /**
     * The server's root URL is used, so the fixture follows whatever port MockWebServer picked.
     */
    constructor(server: MockWebServer) : this(server.url("/"))

    /**
     * Needs a test environment that supplies an application context, so the fixture must be built
     * inside a running Android test.
     */
    val app: Application = ApplicationProvider.getApplicationContext()
    private val io = Dispatchers.IO

    val buildConfig = object : BuildConfigProvider {
        override val baseUrl = root.resolve("/api/")!!.toString()
        override val baseUserUrl = root.resolve("/user-api/")!!.toString()
        override val baseVgwortUrl = root.resolve("/")!!.toString()
        override val baseImageUrl = root.resolve("/image")!!.toString()
        override val appDomain = "localhost"
        override val baseMigrationUrl = root.resolve("/")!!.toString()
        // The nine arguments repeat three URLs three times each, so every environment slot points
        // at the same local server.
        override val appEnvironmentUrls = AppEnvironmentUrl(
            baseUrl, baseUrl, baseUrl, baseImageUrl, baseImageUrl, baseImageUrl, baseUserUrl, baseUserUrl, baseUserUrl,
        )
    }

    val userStore = DataStoreModule.provideUserDataStore(app)
    val developerStore = DataStoreModule.provideDeveloperSettingsDataStore(app)
    /**
     * This one Moshi instance is shared by the cookie manager, the user data sources and all
     * Retrofit instances, so they all handle the same polymorphic content types.
     */
    val moshi = ApiModule.provideMoshiBuilder(ContentNetworkModule.providePolymorphicMoshi())
    private val logger = CompanionLogger.Logger(app)
    /**
     * `CookieManager.getInstance()` is the process-wide WebView cookie store, so cookies can carry
     * over between fixtures in one test process.
     */
    val cookieManager = NetworkUtilsModule.provideSternCookieManager(buildConfig, CookieManager.getInstance(), userStore, moshi)
    val networkMonitor = NetworkMonitor(app)
    val fileSystem = FileSystem(app)

    /**
     * Breaks the dependency cycle where the client needs login state, login state needs the
     * repository, and the repository needs a Retrofit built on this client. The Provider reads
     * this field lazily, so a request sent before it is assigned would throw.
     */
    private lateinit var loginState: GetLoginStateUseCase
    private val client = ApiModule.provideOkHttpClient(
        ApiModule.provideBasicHttpClient(
            NetworkUtilsModule.httpLoggingInterceptor(),
            NetworkUtilsModule.provideCookiesInterceptor(cookieManager),
            NetworkUtilsModule.provideUserTokenInterceptor(Provider { loginState }),
            NetworkUtilsModule.provideUserCookiesInterceptor(userStore, moshi),
            NetworkUtilsModule.provideAuthenticationInterceptor(),
            NetworkUtilsModule.provideRequestHeaderInterceptor(GetBuildInfoUseCase(BuildInfoProviderImpl())),
            logger,
            app,
        ),
    )
    /**
     * One builder is shared by the three Retrofit instances below, each adding its own base URL
     * and client.
     */
    private val retrofitBuilder = ApiModule.provideBasicRetrofit(moshi)
    private val retrofit = ApiModule.provideRetrofit(retrofitBuilder, buildConfig, client)
    private val userRetrofit = ApiModule.provideUserRetrofit(retrofitBuilder, buildConfig, client)
    /**
     * This instance gets a separate client from NetworkUtilsModule, so none of the interceptors
     * attached to `client` run on its calls.
     */
    private val noRedirectRetrofit = ApiModule.provideNoRedirectRetrofit(retrofitBuilder, buildConfig, NetworkUtilsModule.provideOkHttpClient())

    val userRepository = UserRepositoryImpl(
        UserRemoteDataSourceImpl(UserNetworkModule.provideUserApi(userRetrofit), networkMonitor),
        UserLocalDataSourceImpl(userStore, moshi),
        cookieManager,
        buildConfig,
        io,
    ).also { loginState = GetLoginStateUseCase(it) }

    /**
     * Remote config uses RemoteConfigModule's own Moshi instead of the shared one.
     */
    val getRemoteConfigUseCase = GetRemoteConfigUseCase(
        RemoteConfigModule.provideRemoteConfigRepository(
            FirebaseRemoteConfigDataSource(RemoteConfigModule.provideMoshi(), RemoteConfigModule.provideRemoteConfigCompanion(logger)),
            io,
        ),
    )

    /**
     * Each call builds a new data source with a new LogoutUseCase, but reuses the shared client,
     * stores and user repository.
     */
    fun contentDataSource() = ContentRemoteDataSourceImpl(
        ContentNetworkModule.provideContentApi(retrofit),
        ContentNetworkModule.provideNewsletterApi(noRedirectRetrofit),
        LogoutUseCase(userRepository),
        fileSystem,
        moshi,
        io,
        networkMonitor,
        getRemoteConfigUseCase,
    )

    /**
     * Like contentDataSource, this returns a fresh instance per call over shared state; it uses
     * only the main Retrofit instance.
     */
    fun bookmarksDataSource() = BookmarksRemoteDataSourceImpl(
        BookmarkNetworkModule.provideBookmarkApi(retrofit),
        LogoutUseCase(userRepository),
        fileSystem,
        networkMonitor,
        moshi,
    )
}
