/*
 * Saves detail content in the DetailPageCache keyed by request, for readDetailFromCache.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.teaser.domain.Content

internal fun storeDetailContent(request: DetailRequest, content: Content, cache: DetailPageCache) {
    cache.set(request, content)
}
