/*
 * Exposes the content repository's subscription toast flow unchanged, forwarding forceRefresh as
 * given; unlike the tab and settings content, nothing is filtered by login state or mapped here.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Use case for fetching the subscription Toast
 *
 */
class GetSubscriptionToastUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {

    operator fun invoke(forceRefresh: Boolean): Flow<ResourceResponse<SubscriptionToastResponse>> {
        return contentRepository.getSubscriptionToast(forceRefresh)
    }
}
