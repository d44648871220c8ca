package de.obvovan.stern.functionality.content.data.api

import okhttp3.ResponseBody

// Discover content is always written to the cache entry with the fixed key "discover".
internal fun ContentRemoteDataSourceImpl.discoverWriter(
    value: ResponseBody,
) {
    // Same fixed key that discoverContentFetch reads, so change both together.
    writer(fileSystem.cache, "discover", value)
}
