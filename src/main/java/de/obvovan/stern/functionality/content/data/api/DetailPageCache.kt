/*
 * Keeps recently loaded pages in memory, keyed by URL and subscription state, in two caches of at
 * most three entries each: index pages expire after the auto-refresh interval, other pages leave
 * only by eviction.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.teaser.domain.Content
import org.mobilenativefoundation.store.cache5.Cache
import org.mobilenativefoundation.store.cache5.CacheBuilder
import kotlin.time.Duration

class DetailPageCache(
    contentAutoRefreshInterval: Duration,
) {
    private val indexCache: Cache<DetailRequest, Content> = CacheBuilder<DetailRequest, Content>().apply {
        maximumSize(MAX_SIZE)
        expireAfterWrite(contentAutoRefreshInterval)
    }.build()
    private val detailCache: Cache<DetailRequest, Content> = CacheBuilder<DetailRequest, Content>().apply {
        maximumSize(MAX_SIZE)
    }.build()

    fun get(key: DetailRequest): Content? {
        // A key present in both caches returns the non-index entry.
        return detailCache.getIfPresent(key) ?: indexCache.getIfPresent(key)
    }

    fun set(key: DetailRequest, content: Content) {
        // The type match ignores case, so "Index" also counts as an index page.
        val cache = if (content.type.equals(INDEX_PAGE_TYPE, ignoreCase = true)) {
            indexCache
        } else {
            detailCache
        }
        cache.put(key, content)
    }

    companion object {
        private const val MAX_SIZE = 3L
        private const val INDEX_PAGE_TYPE = "index"
    }
}
