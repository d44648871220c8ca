package de.obvovan.stern.functionality.content.data.api

import com.squareup.moshi.Moshi
import de.obvovan.stern.functionality.shared.utils.network.FileSystem
import de.obvovan.stern.functionality.shared.utils.network.throwOnEmpty
import de.obvovan.stern.functionality.teaser.api.ApiContentResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

internal class ContentRemoteDataSourceImpl(
    private val contentApi: ContentApi,
    private val fileSystem: FileSystem,
    val moshi: Moshi,
    private val ioDispatcher: CoroutineDispatcher,
) : ContentRemoteDataSource {

    /**
     * Lazy, so the store is built once and every homeStore() call returns the same instance.
     */
    private val homeStoreDeferred by lazy {
        val maxAge = 30.days
        storeBuilder<ApiContentResponse, Content> {
            this.fetcher(
                read = {
                    fileSystem.cache.reader<ApiContentResponse>("home", maxAge)?.toContent()
                },
                write = { _, responseBody ->
                    fileSystem.cache.writer("home", responseBody)
                }
            )
        }
    }

    private val mySternStoreDeferred by lazy {
        storeBuilder<Content, Content> {
            this.fetcher {
                contentApi.getMySternContent().throwOnEmpty().toContent()
            }
        }
    }

    override fun homeStore(): Store<ApiContentResponse, Content> = homeStoreDeferred

    override fun mySternStore(): Store<Content, Content> = mySternStoreDeferred

    /**
     * Reads and parses the cached file [name]. Returns null when the file is missing
     * or, for a finite [maxAge], when it was last modified longer than [maxAge] ago.
     */
    private suspend inline fun <reified T> FileSystem.FileSys.reader(
        name: String,
        maxAge: Duration = Duration.INFINITE,
    ): T? = withContext(ioDispatcher) {
        // Infinite maxAge skips the age check: its inWholeMilliseconds is Long.MAX_VALUE, and
        // adding lastModified would overflow negative and mark every file stale.
        if (!maxAge.isInfinite()) {
            val lastModified = lastModified(name)
            // A file modified 31 days ago with maxAge 30 days is too old, so null is returned and
            // the file is not parsed.
            if (lastModified + maxAge.inWholeMilliseconds < System.currentTimeMillis()) {
                return@withContext null
            }
        }
        val file = getFile(name) ?: return@withContext null
        // Cached JSON is always decoded as UTF-8.
        BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192).use {
            moshi.adapter(T::class.java).fromJson(it.readText())
        }
    }

    private fun FileSystem.FileSys.writer(
        name: String,
        content: ResponseBody,
    ) {
        // Nothing is written when getFile returns null.
        getFile(name)?.outputStream()?.use { output ->
            content.byteStream().use { it.copyTo(output) }
        }
    }
}
