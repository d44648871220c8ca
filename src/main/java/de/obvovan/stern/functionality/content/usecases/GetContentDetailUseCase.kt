/*
 * Builds a flow of the detail content for one link that follows the user's subscription and login
 * state. User info drives the outer flow: each change of plus status restarts the repository
 * request, and every result passes through FilterContentByUserState. For paid content, later
 * login-state changes load the detail again. Because transformLatest is used at each level, a new
 * upstream value cancels whatever inner load is still running.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject

/**
 * All three dependencies are public vals. The user-info use case is used twice: once to trigger
 * reloads, and again inside FilterContentByUserState.
 */
class GetContentDetailUseCase @Inject constructor(
    val contentRepository: ContentRepository,
    val getUserInfoWithLoginStateUseCase: GetUserInfoWithLoginStateUseCase,
    val loginStateUseCase: GetLoginStateUseCase,
) {

    /**
     * refresh is passed unchanged to every repository call, including the reloads started by login
     * changes.
     */
    operator fun invoke(
        linkUrl: String,
        refresh: Boolean,
    ): Flow<ResourceResponse<Content>> {
        // The comparator treats two user infos as equal when isPlusUser matches, so an update that
        // keeps plus status starts no new request. A switch from non-plus to plus cancels the
        // current load and requests again with hasSubscription true.
        return getUserInfoWithLoginStateUseCase()
            .distinctUntilChanged { old, new -> old.isPlusUser() == new.isPlusUser() }
            .transformLatest { userInformation ->
                val forWhichUser = userInformation.isPlusUser()
                // emitAll suspends until the inner flow completes, or until the next plus-status
                // change cancels it.
                emitAll(
                    flow = contentRepository.getContentDetail(
                        id = linkUrl,
                        refresh = refresh,
                        hasSubscription = forWhichUser,
                    ).let { responseFlow ->
                        FilterContentByUserState.invoke(
                            getUserInfoWithLoginStateUseCase = getUserInfoWithLoginStateUseCase,
                            content = responseFlow,
                        )
                    }.transformLatest { data ->
                        emit(data)
                        // Each response is emitted before it is inspected. A new response from the
                        // repository cancels any login watch started for the previous one.
                        val meta = data.dataOrNull()?.meta
                        // Loading or error responses without data, and free content, end here.
                        // Only paid content goes on to watch login changes.
                        if (data.dataOrNull() != null && meta != null && meta.isPaidContent) {
                            // For paid content the detail is loaded again whenever the login state changes.
                            // drop(1) skips the current login state so only later changes trigger a reload.
                            emitAll(
                                flow = loginStateUseCase()
                                    .drop(1)
                                    .distinctUntilChanged()
                                    .transformLatest {
                                        // The reload reuses forWhichUser, which was captured when
                                        // the outer block started. A change in plus status
                                        // restarts the outer block instead of this one.
                                        emitAll(
                                            FilterContentByUserState.invoke(
                                                getUserInfoWithLoginStateUseCase = getUserInfoWithLoginStateUseCase,
                                                contentRepository.getContentDetail(
                                                    id = linkUrl,
                                                    refresh = refresh,
                                                    hasSubscription = forWhichUser,
                                                ),
                                            ),
                                        )
                                    },
                            )
                        }
                    },
                )
            }
    }
}
