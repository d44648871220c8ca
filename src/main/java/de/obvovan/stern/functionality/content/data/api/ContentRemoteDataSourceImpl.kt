/*
 * Serves app content and configuration by wrapping API calls in Store5 stores that keep an
 * in-memory cache and, for several screens, raw JSON files on disk as the source of truth. Stores
 * whose expiry depends on the auto-refresh interval from remote config are built in a background
 * scope only after that interval resolves, so each public method first awaits its store inside a
 * flow. Most streams get the shared retry strategy with a 401 handler that logs the user out, are
 * mapped to ResourceResponse and run on the IO dispatcher. Offline refresh downloads fresh
 * settings into a temporary file and then the pages those settings point to.
 */
package de.obvovan.stern.functionality.content.data.api

import android.util.Log
import com.squareup.moshi.Moshi
import de.obvovan.stern.functionality.content.AdsConfiguration
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.content.data.api.model.ApiAdsConfigurationResponse
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.shared.utils.network.FileSystem
import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor
import de.obvovan.stern.functionality.shared.utils.network.addRetryStrategy
import de.obvovan.stern.functionality.shared.utils.network.mapToResourceResponse
import de.obvovan.stern.functionality.shared.utils.network.throwOnEmpty
import de.obvovan.stern.functionality.stern.api.MoshiQualifier
import de.obvovan.stern.functionality.teaser.api.ApiBookmarkContentResponse
import de.obvovan.stern.functionality.teaser.api.ApiContentResponse
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import de.obvovan.stern.utils.loading.ResourceResponse
import java.io.FileInputStream
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.ResponseBody
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.FetcherResult
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Each public stream method builds a new flow per call, while every store is a single instance
 * held by this object, so callers share caches and disk files.
 */
class ContentRemoteDataSourceImpl @Inject constructor(
    private val contentApi: ContentApi,
    private val newsletterApi: NewsletterApi,
    private val logoutUseCase: LogoutUseCase,
    internal val fileSystem: FileSystem,
    @MoshiQualifier val moshi: Moshi,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val networkMonitor: NetworkMonitor,
    private val getRemoteConfigUseCase: GetRemoteConfigUseCase
) : ContentRemoteDataSource {

    /**
     * Owns the lazily built stores; the SupervisorJob keeps one failing build from cancelling the
     * other deferred builds running in the same scope.
     */
    private val storeScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + ioDispatcher
    )

    /**
     * Awaited by every deferred store before it is built, so home, discover, detail and MyStern
     * all use the same interval.
     */
    private val contentAutoRefreshInterval: Deferred<Duration> by lazyDeferred(storeScope) {
        // Remote config value, clipped to at least 1 minute; 1 hour if not available in time
        val config: Duration? = withTimeoutOrNull(5.seconds) {
            // Only the first emitted config is used; if none arrives within five seconds the
            // result is null and the fallback applies.
            getRemoteConfigUseCase().first().contentAutoRefreshInterval
        }
        (config?.coerceAtLeast(1.minutes) ?: 1.hours).also {
            Log.i("ContentRemoteDataSource", "Refresh interval $it (remoteConfig? ${config != null})")
        }
    }

    /**
     * Makes no network call: a file in the files directory wins over the bundled asset, and if
     * neither can be read the fetch fails with an error that reaches the stream.
     */
    private val settingsStore = StoreBuilder.from(
        fetcher = Fetcher.of<Unit, Content> {
            readFromFileOrAssets(FILENAME_SETTINGS) ?: error("Failed loading settings")
        }
    ).defaultCachePolicy(null).build()

    /**
     * The writer saves the raw response body to the cache file, and the reader ignores a file
     * older than the refresh interval, so a stale file makes Store fetch again; the memory cache
     * expires after the same interval.
     */
    private val homeStoreDeferred: Deferred<Store<Unit, Content>> by lazyDeferred(storeScope) {
        val refreshInterval = contentAutoRefreshInterval.await()
        StoreBuilder.from(
            fetcher = Fetcher.of<Unit, ResponseBody> { contentApi.getHomeContent().throwOnEmpty() },
            sourceOfTruth = SourceOfTruth.of(
                nonFlowReader = { _: Unit ->
                    reader<ApiContentResponse>(fileSystem.cache, FILENAME_HOME, refreshInterval)
                        ?.toContent()
                },
                writer = { _: Unit, body: ResponseBody ->
                    writer(fileSystem.cache, FILENAME_HOME, body)
                }
            )
        ).defaultCachePolicy(refreshInterval).build()
    }

    /**
     * The teaser string only reaches the fetcher; the reader and writer use one cache file for
     * every key, with no age limit.
     */
    private val bookmarkStore = StoreBuilder.from(
        fetcher = Fetcher.of<String, ResponseBody> { teasers ->
            contentApi.getBookmarkContent(teasers).throwOnEmpty()
        },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = { _: String ->
                reader<ApiBookmarkContentResponse>(fileSystem.cache, FILENAME_BOOKMARKS)
                    ?.toContent()
            },
            writer = { _: String, body: ResponseBody ->
                writer(fileSystem.cache, FILENAME_BOOKMARKS, body)
            }
        )
    ).defaultCachePolicy(null).build()

    /**
     * Built like the home store: a disk cache that goes stale after the refresh interval, plus a
     * memory cache with the same expiry.
     */
    private val discoverStoreDeferred: Deferred<Store<Unit, Content>> by lazyDeferred(storeScope) {
        val refreshInterval = contentAutoRefreshInterval.await()
        StoreBuilder.from(
            fetcher = Fetcher.of<Unit, ResponseBody> { contentApi.getDiscoverContent().throwOnEmpty() },
            sourceOfTruth = SourceOfTruth.of(
                nonFlowReader = { _: Unit ->
                    reader<ApiContentResponse>(fileSystem.cache, FILENAME_DISCOVER, refreshInterval)
                        ?.toContent()
                },
                writer = { _: Unit, body: ResponseBody ->
                    writer(fileSystem.cache, FILENAME_DISCOVER, body)
                }
            )
        ).defaultCachePolicy(refreshInterval).build()
    }

    /**
     * Unlike the other disk-backed stores, the fetcher parses the response into Content itself,
     * and persistence goes through readDetailFromCache and storeDetailContent with a
     * DetailPageCache built from the refresh interval; no memory policy is set here.
     */
    private val detailStoreDeferred: Deferred<Store<DetailRequest, Content>> by lazyDeferred(storeScope) {
        val refreshInterval = contentAutoRefreshInterval.await()
        DetailPageCache(refreshInterval).let { cache ->
            StoreBuilder.from(
                fetcher = Fetcher.of<DetailRequest, Content> { request: DetailRequest ->
                    val linkUrl = request.url
                    // A non-successful response, a missing body or JSON that parses to null all
                    // end in the error below, which fails this fetch.
                    contentApi.getContentDetailBody(linkUrl).takeIf { it.isSuccessful }?.body()
                        ?.use { body ->
                            moshi.adapter(ApiContentResponse::class.java).fromJson(body.string())
                        }
                        ?.toContent()
                        ?: error("Failed fetching content detail for linkUrl $linkUrl")
                },
                sourceOfTruth = SourceOfTruth.of(
                    nonFlowReader = { request: DetailRequest -> readDetailFromCache(request, cache) },
                    writer = { request: DetailRequest, value: Content -> storeDetailContent(request, value, cache) }
                )
            ).build()
        }
    }

    /**
     * Memory only: nothing is written to disk, so the content is fetched again after the refresh
     * interval or a restart.
     */
    private val mySternStoreDeferred: Deferred<Store<Unit, Content>> by lazyDeferred(storeScope) {
        val refreshInterval = contentAutoRefreshInterval.await()
        StoreBuilder.from(
            fetcher = Fetcher.of<Unit, Content> { contentApi.getMySternContent().throwOnEmpty().toContent() }
        ).defaultCachePolicy(refreshInterval).build()
    }

    /**
     * Exceptions are turned into FetcherResult errors instead of escaping the fetcher; the result
     * is kept in memory for 20 minutes.
     */
    private val widgetStore = StoreBuilder.from(
        fetcher = Fetcher.ofResult<Unit, Content> {
            try {
                FetcherResult.Data(contentApi.getWidgetContent().throwOnEmpty().toContent())
            } catch (e: Exception) {
                FetcherResult.Error.Exception(e)
            }
        }
    ).defaultCachePolicy(20.minutes).build()

    /**
     * No cache policy is given, so Store's own default memory cache applies.
     */
    private val tabsStore = StoreBuilder.from(
        fetcher = Fetcher.of<Unit, Content> { contentApi.getTabContent().throwOnEmpty().toContent() }
    ).build()

    /**
     * The disk copy has no age limit, so the last saved settings are served until a new fetch
     * overwrites them.
     */
    private val appSettingsStore: Store<Unit, AdsConfiguration> = StoreBuilder.from(
        fetcher = Fetcher.of<Unit, ResponseBody> { contentApi.getAppSettings().throwOnEmpty() },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = { _: Unit ->
                reader<ApiAdsConfigurationResponse>(fileSystem.cache, FILENAME_APP_SETTINGS)
                    ?.toSettings()
            },
            writer = { _: Unit, body: ResponseBody ->
                writer(fileSystem.cache, FILENAME_APP_SETTINGS, body)
            }
        )
    ).build()

    /**
     * Default calls the endpoint without a variant, any other variant passes its apiValue; with a
     * maximum size of one, asking for another variant replaces the cached one in memory.
     */
    private val paidBarrierStore = StoreBuilder.from(
        fetcher = Fetcher.of<PaidBarrierVariant, ContentData.PaidBarrier> { variant ->
            when (variant) {
                PaidBarrierVariant.Default ->
                    contentApi.getPaidBarrier().throwOnEmpty()
                else ->
                    contentApi.getPaidBarrier(variant.apiValue).throwOnEmpty()
            }.toDomain()
        }
    ).defaultCachePolicy(null).build()

    private val subscriptionToastStore: Store<Unit, SubscriptionToastResponse> =
        StoreBuilder.from(
            fetcher = Fetcher.of<Unit, SubscriptionToastResponse> {
                contentApi.getSubscriptionToast().throwOnEmpty().toDomain()
            }
        ).defaultCachePolicy(null).build()

    /**
     * The Long argument is ignored; logout runs on every call.
     */
    private val errorCode401Handler: suspend (Long) -> Boolean = {
        logoutUseCase()
        false // do not re-fetch when 401 happened
    }

    /**
     * Awaiting inside the flow defers the wait for remote config (up to five seconds) until
     * collection; with refresh true Store also fetches from the network after emitting any cached
     * value.
     */
    override fun getHomeContentStore(refresh: Boolean): Flow<ResourceResponse<Content>> {
        return flow {
            val store = homeStoreDeferred.await()
            emitAll(
                store.stream(StoreReadRequest.cached(Unit, refresh))
                    .addRetryStrategy(networkMonitor, errorCode401Handler)
                    .mapToResourceResponse()
            )
        }.flowOn(ioDispatcher)
    }

    /**
     * The tabs store is built eagerly, so no await is needed before streaming.
     */
    override fun getTabContent(refresh: Boolean): Flow<ResourceResponse<Content>> {
        return tabsStore.stream(StoreReadRequest.cached(Unit, refresh))
            .addRetryStrategy(networkMonitor, errorCode401Handler)
            .mapToResourceResponse()
            .flowOn(ioDispatcher)
    }

    override fun getMySternContent(refresh: Boolean): Flow<ResourceResponse<Content>> {
        return flow {
            val store = mySternStoreDeferred.await()
            emitAll(
                store.stream(StoreReadRequest.cached(Unit, refresh))
                    .addRetryStrategy(networkMonitor, errorCode401Handler)
                    .mapToResourceResponse()
            )
        }.flowOn(ioDispatcher)
    }

    override fun getDiscoverContent(refresh: Boolean): Flow<ResourceResponse<Content>> {
        return flow {
            val store = discoverStoreDeferred.await()
            emitAll(
                store.stream(StoreReadRequest.cached(Unit, refresh))
                    .addRetryStrategy(networkMonitor, errorCode401Handler)
                    .mapToResourceResponse()
            )
        }.flowOn(ioDispatcher)
    }

    /**
     * Always requests a network refresh, so any bookmarks stored on disk are followed by a fetch
     * for the given teasers.
     */
    override fun getBookmarkContent(teasers: String): Flow<ResourceResponse<Content>> {
        return bookmarkStore.stream(StoreReadRequest.cached(teasers, true))
            .addRetryStrategy(networkMonitor, errorCode401Handler)
            .mapToResourceResponse()
            .flowOn(ioDispatcher)
    }

    /**
     * Refresh is always true, so the settings are re-read from files or assets on each collection
     * even if memory holds a copy.
     */
    override fun getSettingsContent(): Flow<ResourceResponse<Content>> {
        return settingsStore.stream(StoreReadRequest.cached(Unit, true))
            .addRetryStrategy(networkMonitor, errorCode401Handler)
            .mapToResourceResponse()
            .flowOn(ioDispatcher)
    }

    /**
     * The key holds both the URL and hasSubscription, so the same URL is cached separately for
     * subscribers and non-subscribers.
     */
    override fun getContentDetail(linkUrl: String, refresh: Boolean, hasSubscription: Boolean): Flow<ResourceResponse<Content>> {
        return flow {
            val store = detailStoreDeferred.await()
            emitAll(
                store.stream(StoreReadRequest.cached(DetailRequest(linkUrl, hasSubscription), refresh))
                    .addRetryStrategy(networkMonitor, errorCode401Handler)
                    .mapToResourceResponse()
            )
        }.flowOn(ioDispatcher)
    }

    /**
     * Memory only and without expiry, so with refresh false the first loaded toast is reused until
     * the cache entry is replaced.
     */
    override fun getSubscriptionToast(refresh: Boolean): Flow<ResourceResponse<SubscriptionToastResponse>> {
        return subscriptionToastStore.stream(StoreReadRequest.cached(Unit, refresh))
            .addRetryStrategy(networkMonitor, errorCode401Handler)
            .mapToResourceResponse()
            .flowOn(ioDispatcher)
    }

    /**
     * The variant is the store key, so refresh and caching act per variant.
     */
    override fun getPaidBarrier(refresh: Boolean, variant: PaidBarrierVariant): Flow<ResourceResponse<ContentData.PaidBarrier>> {
        return paidBarrierStore.stream(StoreReadRequest.cached(variant, refresh))
            .addRetryStrategy(networkMonitor, errorCode401Handler)
            .mapToResourceResponse()
            .flowOn(ioDispatcher)
    }

    /**
     * StoreReadRequest.fresh goes to the network first and, with the flag true, falls back to the
     * disk copy; loading and error responses are skipped and the first data value is returned, or
     * an error is thrown if the flow ends without one.
     */
    override suspend fun getAdsConfiguration(): AdsConfiguration {
        return appSettingsStore.stream(StoreReadRequest.fresh(Unit, true))
            .filterIsInstance<StoreReadResponse.Data<AdsConfiguration>>()
            .map { it.value }
            .firstOrNull()
            ?: error("No ads configuration")
    }

    /**
     * The refresh flag is not used; get returns the memory value when it is younger than 20
     * minutes and otherwise fetches, and any failure becomes an error response instead of a throw.
     */
    override suspend fun getWidgetContent(refresh: Boolean): ResourceResponse<Content> {
        return withContext(ioDispatcher) {
            try {
                ResourceResponse.Data(widgetStore.get(Unit), false)
            } catch (e: Exception) {
                ResourceResponse.Error.Exception(e, false)
            }
        }
    }

    /**
     * Returns false without doing anything when the settings file was modified less than a day
     * ago, for example 23 hours ago; at 25 hours it refreshes and returns Unit.
     */
    override suspend fun refreshOfflineData(): Any = withContext(ioDispatcher) {
        fun isUpToDate() = fileSystem.files.lastModified(FILENAME_SETTINGS)
            .let {
                (System.currentTimeMillis() - it).milliseconds < 1.days
            }
        if (isUpToDate()) {
            return@withContext false
        }
        // fresh bypasses both caches, writes the body to settings.tmp through the writer and
        // returns the parsed content.
        val apiContent = offlineSettingsStore.fresh(Unit)
        coroutineScope {
            // The pages flagged for local storage are stored in the files directory under their
            // linkUrl; once all are there, the new settings replace the old ones.
            refreshOfflineDataItems(apiContent.main, this@ContentRemoteDataSourceImpl)
        }
        Unit
    }

    /**
     * The newsletter store has no cache, so each call makes a new request; failures come back as
     * an error response.
     */
    override suspend fun resolveNewsletterRedirect(apiUrl: String): ResourceResponse<String> =
        withContext(ioDispatcher) {
            try {
                ResourceResponse.Data(newsletterStore.get(apiUrl), true)
            } catch (e: Exception) {
                ResourceResponse.Error.Exception(e, true)
            }
        }

    // region offline cache

    internal val offlineDetailsStore = StoreBuilder.from(
        fetcher = Fetcher.of<String, ResponseBody> { linkUrl: String ->
            contentApi.getContentDetailBody(linkUrl)
                .takeIf { it.isSuccessful }
                ?.body()
                ?: error("Failed fetching offline details")
        },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = { linkUrl: String ->
                reader<ApiContentResponse>(fileSystem.files, linkUrl)?.toContent()
            },
            writer = { linkUrl: String, body: ResponseBody ->
                writer(fileSystem.files, linkUrl, body)
            }
        )
    ).build()

    /**
     * Writes to settings.tmp, not to the settings file read by the settings store, so downloaded
     * settings are not shown until they are moved into place.
     */
    private val offlineSettingsStore: Store<Unit, ApiContentResponse> = StoreBuilder.from(
        fetcher = Fetcher.of<Unit, ResponseBody> {
            contentApi.getSettingsContent()
                .takeIf { it.isSuccessful }
                ?.body()
                ?: error("Failed fetching settings")
        },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = { _: Unit ->
                reader<ApiContentResponse>(fileSystem.files, "settings.tmp")
            },
            writer = { _: Unit, body: ResponseBody ->
                writer(fileSystem.files, "settings.tmp", body)
            }
        )
    ).build()

    // endregion

    private val newsletterStore = StoreBuilder.from(
        fetcher = Fetcher.ofResult<String, String> { url ->
            try {
                // The redirect itself is read from the status code and header, not followed, so
                // the caller gets the target URL.
                val response = newsletterApi.resolveNewsletterRedirect(url)
                val code = response.code()
                val location = response.headers()["Location"]
                // For example, 302 with a Location header yields that URL, 302 without it yields
                // the missing-header message, and 200 yields the non-redirect message.
                when {
                    code in REDIRECT_STATUS_CODES && location != null -> FetcherResult.Data(location)
                    code in REDIRECT_STATUS_CODES ->
                        if (location == null) {
                            FetcherResult.Error.Message("Missing Location header in redirect response")
                        } else {
                            FetcherResult.Error.Message("Unexpected response state $code")
                        }
                    else -> FetcherResult.Error.Message("Non-redirect response: HTTP $code")
                }
            } catch (e: Exception) {
                FetcherResult.Error.Exception(e)
            }
        }
    ).disableCache().build()

    /**
     * A file in the files directory overrides the bundled asset of the same name; null comes back
     * if neither exists or the JSON parses to null.
     */
    private fun readFromFileOrAssets(filename: String): Content? = (
            fileSystem.files.getFile(filename)?.let(::FileInputStream)
                ?: fileSystem.assets.getFile(filename)
            )?.bufferedReader()?.use {
            moshi.adapter(ApiContentResponse::class.java).fromJson(it.readText())
        }?.toContent()

    // Reads and parses a cached file on the IO dispatcher
    private suspend inline fun <reified T> reader(
        fileSys: FileSystem.FileSys,
        fileName: String,
        maxAge: Duration = Duration.INFINITE
    ): T? = withContext(ioDispatcher) {
        // A missing file returns null, which tells Store to fetch from the network.
        val file = fileSys.getFile(fileName) ?: return@withContext null
        // With a one-hour maxAge, a file written 90 minutes ago gives an age of 90 minutes,
        // exceeds the limit and returns null; the INFINITE default never expires a file.
        val age = (System.currentTimeMillis() - fileSys.lastModified(fileName)).milliseconds
        if (age > maxAge) return@withContext null
        file.bufferedReader().use { moshi.adapter(T::class.java).fromJson(it.readText()) }
    }

    /**
     * use closes the response body after its bytes are read; the whole body is held in memory
     * before it is written.
     */
    internal fun writer(fileSys: FileSystem.FileSys, fileName: String, body: ResponseBody) {
        body.use { fileSys.writeContent(fileName, it.bytes()) }
    }

    /**
     * Keeps a single entry per store; a null interval leaves expire-after-write unset, so entries
     * do not expire by age.
     */
    private fun <K : Any, V : Any> StoreBuilder<K, V>.defaultCachePolicy(refreshInterval: Duration?) =
        cachePolicy(
            MemoryPolicy.builder<K, V>()
                .setMaxSize(1)
                .apply { refreshInterval?.let { setExpireAfterWrite(it) } }
                .build()
        )

    /**
     * Each name is shared by a store's reader and writer, so both must point to the same file.
     */
    companion object {
        private const val FILENAME_HOME = "home"
        private const val FILENAME_BOOKMARKS = "bookmarks"
        private const val FILENAME_SETTINGS = "settings"
        private const val FILENAME_DISCOVER = "discover"
        private const val FILENAME_APP_SETTINGS = "app_settings"
        // The range is inclusive, so any status from 300 to 399 counts as a redirect.
        private val REDIRECT_STATUS_CODES = 300..399
    }
}
