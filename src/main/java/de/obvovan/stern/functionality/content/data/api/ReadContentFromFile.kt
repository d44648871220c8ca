/*
 * Reads stored teaser content from a JSON file with Moshi, giving null for a stale or missing file
 * so callers can fall back.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.shared.utils.network.FileSystem
import de.obvovan.stern.functionality.teaser.api.ApiContentResponse
import kotlin.time.Duration

internal fun readContentFromFile(
    maxAge: Duration,
    fileSystem: FileSystem.FileSys,
    filePath: String,
    dataSource: ContentRemoteDataSourceImpl,
): ApiContentResponse? {
    // The age check runs before the file is opened, so a stale file is never parsed.
    if (!maxAge.isInfinite()) {
        val lastUpdate = fileSystem.lastModified(filePath)
        val now = System.currentTimeMillis()
        if (lastUpdate + maxAge.inWholeMilliseconds < now) {
            return null
        }
    }

    // A null from getFile short-circuits to null without reading anything.
    return fileSystem.getFile(filePath)?.let {
        it.inputStream().bufferedReader().use { reader ->
            dataSource.moshi.adapter(ApiContentResponse::class.java).fromJson(reader.readText())
        }
    }
}
