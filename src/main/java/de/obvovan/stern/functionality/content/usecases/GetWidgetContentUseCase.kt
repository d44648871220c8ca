/*
 * Fetches widget content as one suspended response from the content repository, unlike the
 * flow-based use cases, and applies no filtering by login state.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.utils.loading.ResourceResponse
import javax.inject.Inject

/**
 * Usecase for providing widget content
 */
class GetWidgetContentUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(forceRefresh: Boolean): ResourceResponse<Content> {
        return contentRepository.getWidgetContent(forceRefresh)
    }
}
