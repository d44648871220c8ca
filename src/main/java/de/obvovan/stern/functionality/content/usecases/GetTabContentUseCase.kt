/*
 * Provides tab content by taking the repository's tab content flow for the given forceRefresh and
 * running it through FilterContentByUserState with the login state use case, so the caller sees
 * the content filtered by the user's login state.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Usecase for providing app tab content
 */
class GetTabContentUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
    private val getUserInfoWithLoginStateUseCase: GetUserInfoWithLoginStateUseCase
) {

    operator fun invoke(forceRefresh: Boolean): Flow<ResourceResponse<Content>> {
        return FilterContentByUserState.invoke(getUserInfoWithLoginStateUseCase, contentRepository.getTabContent(forceRefresh))
    }
}
