/*
 * Exposes the paid barrier content, chosen by variant, as a flow from the content repository.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Responsible for retrieving the paid content barrier from the content repository.
 * */
class GetPaidBarrierUseCase @Inject constructor(
    val contentRepository: ContentRepository,
) {
    /**
     * Callers that leave out variant get PaidBarrierVariant.Default.
     */
    operator fun invoke(
        refresh: Boolean,
        variant: PaidBarrierVariant = PaidBarrierVariant.Default,
    ): Flow<ResourceResponse<ContentData.PaidBarrier>> {
        // Unlike the other content use cases, this result is not passed through
        // FilterContentByUserState.
        return contentRepository.getPaidBarrierContent(refresh = refresh, variant = variant)
    }
}
