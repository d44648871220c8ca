package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Responsible for retrieving "my stern" content from the content repository. Also it filters the content
 * based on the user's state.
 * */
class GetMySternContentUseCase @Inject constructor(
    val contentRepository: ContentRepository,
    val getUserInfoWithLoginStateUseCase: GetUserInfoWithLoginStateUseCase,
) {

    /**
     * refresh is forwarded unchanged. Every response from the repository reaches callers only
     * after FilterContentByUserState has processed it.
     */
    operator fun invoke(
        refresh: Boolean,
    ): Flow<ResourceResponse<Content>> = contentRepository.getMySternContent(
        refresh = refresh,
    ).let {
        FilterContentByUserState.invoke(
            getUserInfoWithLoginStateUseCase = getUserInfoWithLoginStateUseCase,
            content = it,
        )
    }
}
