/*
 * Reads stored bookmark content from a JSON file via Moshi, treating the file as expired once it
 * is older than maxAge.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.shared.utils.network.FileSystem
import de.obvovan.stern.functionality.teaser.api.ApiBookmarkContentResponse
import kotlin.time.Duration

internal fun readBookmarkContentFromFile(
    maxAge: Duration,
    fileSystem: FileSystem.FileSys,
    filePath: String,
    dataSource: ContentRemoteDataSourceImpl,
): ApiBookmarkContentResponse? {
    // An infinite maxAge disables expiry, so a stored file is used however old it is.
    if (!maxAge.isInfinite()) {
        val lastUpdate = fileSystem.lastModified(filePath)
        val now = System.currentTimeMillis()
        // For example, a file modified at 1000 with a 500 ms maxAge counts as stale once now
        // passes 1500.
        if (lastUpdate + maxAge.inWholeMilliseconds < now) {
            return null
        }
    }

    return fileSystem.getFile(filePath)?.let {
        it.inputStream().bufferedReader().use { reader ->
            dataSource.moshi.adapter(ApiBookmarkContentResponse::class.java).fromJson(reader.readText())
        }
    }
}
