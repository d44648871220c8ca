/*
 * Refetches, in parallel, every relative link marked for local storage inside groups of the given
 * items, waits for all of them, then renames the settings temp file.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.teaser.api.ApiContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

internal suspend fun CoroutineScope.refreshOfflineDataItems(
    items: List<ApiContent>,
    dataSource: ContentRemoteDataSourceImpl
) {
    // Only direct children of groups are scanned, and links starting with "http" are skipped.
    val offlineUrls = items
        .flatMap { if (it is ApiContent.ApiGroup) it.items.orEmpty() else emptyList() }
        .filterIsInstance<ApiContent.DataWithProperties>()
        .filter { it.properties?.localStorage == true }
        .filter { !it.linkUrl.isNullOrBlank() && it.linkUrl?.startsWith("http") == false }
        .mapNotNull { it.linkUrl }

    offlineUrls
        .map { url ->
            launch {
                dataSource.offlineDetailsStore.fresh(url)
            }
        }.joinAll()

    // Runs after joinAll, so the rename happens only once every refresh has completed.
    dataSource.fileSystem.files.rename(
        "settings.tmp",
        "settings"
    )
}
