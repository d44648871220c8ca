/*
 * Returns detail content from a local file or asset at the request URL when present; otherwise
 * calls the content API, applies throwOnEmpty, then converts.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.shared.utils.network.throwOnEmpty

internal suspend fun fetchDetailContent(request: DetailRequest, dataSource: ContentRemoteDataSourceImpl) =
    dataSource.readFromFileOrAssets(request.url) ?: throwOnEmpty(dataSource.contentApi.getContentDetail(request.url)).toContent()
