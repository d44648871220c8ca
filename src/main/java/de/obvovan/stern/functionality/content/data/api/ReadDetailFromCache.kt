/*
 * Looks up previously stored detail content for a request in the DetailPageCache.
 */
package de.obvovan.stern.functionality.content.data.api

internal fun readDetailFromCache(request: DetailRequest, cache: DetailPageCache) = cache.get(request)
