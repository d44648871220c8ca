/*
 * Starts a background reload of offline content through ContentRemoteDataSource without blocking
 * the caller.
 */
package de.obvovan.stern.functionality.content.data

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.content.abstractions.OfflineDataRefresher
import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSource
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OfflineDataRefresherImpl @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val remoteDataSource: ContentRemoteDataSource
) : OfflineDataRefresher {

    override fun refresh() {
        // Each call builds a new scope on the IO dispatcher and returns at once, so callers cannot
        // await or cancel the reload, and overlapping calls run concurrently.
        CoroutineScope(ioDispatcher).launch {
            try {
                remoteDataSource.refreshOfflineData()
            } catch (e: Exception) {
                OneLogger.logger?.e("ContentDataLoader", "Refresh failed", e, true)
            }
        }
    }
}
