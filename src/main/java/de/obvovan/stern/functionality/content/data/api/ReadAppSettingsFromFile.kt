/*
 * Loads a stored ads configuration JSON file and parses it with Moshi, returning null when the
 * file is missing or older than maxAge.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.content.data.api.model.ApiAdsConfigurationResponse
import de.obvovan.stern.functionality.shared.utils.network.FileSystem
import kotlin.time.Duration

internal fun readAppSettingsFromFile(
    maxAge: Duration,
    fileSystem: FileSystem.FileSys,
    filePath: String,
    dataSource: ContentRemoteDataSourceImpl,
): ApiAdsConfigurationResponse? {
    if (!maxAge.isInfinite()) {
        val lastUpdate = fileSystem.lastModified(filePath)
        val now = System.currentTimeMillis()
        // With a 10 minute maxAge and a file last modified at time t, any read after t plus 600000
        // ms returns null; an infinite maxAge skips this check.
        if (lastUpdate + maxAge.inWholeMilliseconds < now) {
            return null
        }
    }

    // The use block closes the reader after its whole text is read, even if parsing throws.
    return fileSystem.getFile(filePath)?.let {
        it.inputStream().bufferedReader().use { reader ->
            dataSource.moshi.adapter(ApiAdsConfigurationResponse::class.java).fromJson(reader.readText())
        }
    }
}
