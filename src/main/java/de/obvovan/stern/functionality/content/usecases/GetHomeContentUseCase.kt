package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Responsible for retrieving home content from the content repository. Also it filters the content
 * based on the user's state.
 * */
class GetHomeContentUseCase @Inject constructor(
    val contentRepository: ContentRepository,
    val getUserInfoWithLoginStateUseCase: GetUserInfoWithLoginStateUseCase,
) {

    /**
     * Works like the discover and "my stern" use cases: refresh goes straight to the repository,
     * and each response is passed through FilterContentByUserState.
     */
    operator fun invoke(
        refresh: Boolean,
    ): Flow<ResourceResponse<Content>> = contentRepository.getHomeContent(
        refresh = refresh,
    ).let {
        FilterContentByUserState.invoke(
            getUserInfoWithLoginStateUseCase = getUserInfoWithLoginStateUseCase,
            content = it,
        )
    }
}
