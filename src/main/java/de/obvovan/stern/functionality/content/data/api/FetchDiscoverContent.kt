/*
 * Fetches discover content from the content API and passes the response through throwOnEmpty.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.shared.utils.network.throwOnEmpty

internal suspend fun fetchDiscoverContent(dataSource: ContentRemoteDataSourceImpl) =
    throwOnEmpty(dataSource.contentApi.getDiscoverContent())
