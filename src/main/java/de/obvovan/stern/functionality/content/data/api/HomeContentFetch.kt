/*
 * Fetches home content from contentApi and passes it through throwOnEmpty.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.shared.utils.network.throwOnEmpty

internal suspend fun ContentRemoteDataSourceImpl.homeContentFetch() =
    throwOnEmpty(contentApi.getHomeContent())
