/*
 * Streams a content detail from the detail store into the calling collector and returns only when
 * that stream ends.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.shared.utils.network.addRetryStrategy
import de.obvovan.stern.functionality.shared.utils.network.mapToResourceResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import org.mobilenativefoundation.store.store5.StoreReadRequest

internal suspend fun FlowCollector<Resource<Detail.Content>>.emitContentDetail(
    viewModel: ContentRemoteDataSourceImpl,
    url: String,
    forceRefresh: Boolean,
    acceptEmptyDailyTokens: Boolean
) {
    // Suspends until the store exists. forceRefresh only goes into the key, while
    // acceptEmptyDailyTokens alone sets the refresh flag. Retry and 401 handling wrap the stream
    // before it becomes Resource values.
    emitAll(
        viewModel.detailStoreDeferred.await()
            .stream(
                StoreReadRequest.cached(
                    key = DetailRequest(url, forceRefresh),
                    refresh = acceptEmptyDailyTokens
                )
            )
            .addRetryStrategy(
                viewModel.networkMonitor,
                viewModel.errorCode401Handler
            )
            .mapToResourceResponse()
    )
}
