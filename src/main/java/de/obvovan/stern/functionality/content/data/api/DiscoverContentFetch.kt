package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.teaser.api.ApiContentResponse
import kotlin.time.Duration

// Discover content is always read from the cache entry with the fixed key "discover".
internal suspend fun ContentRemoteDataSourceImpl.discoverContentFetch(timeout: Duration) =
    reader<ApiContentResponse>(timeout, fileSystem.cache, "discover")?.toContent()
