package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Responsible for retrieving discover content from the content repository. Also it filters the content
 * based on the user's state.
 * */
class GetDiscoverContentUseCase @Inject constructor(
    val contentRepository: ContentRepository,
    val getUserInfoWithLoginStateUseCase: GetUserInfoWithLoginStateUseCase,
) {

    /**
     * refresh is passed to the repository unchanged. Callers only ever get the flow after
     * FilterContentByUserState, never the raw repository flow.
     */
    operator fun invoke(
        refresh: Boolean,
    ): Flow<ResourceResponse<Content>> = contentRepository.getDiscoverContent(
        refresh = refresh,
    ).let {
        FilterContentByUserState.invoke(
            getUserInfoWithLoginStateUseCase = getUserInfoWithLoginStateUseCase,
            content = it,
        )
    }
}
