package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.teaser.domain.SettingsHideOnCriteria
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.utils.loading.ResourceResponse
import de.obvovan.stern.utils.loading.mapSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

object FilterContentByUserState {

    /**
     * Hides content matching the user's hideOn criteria and fills login placeholders with the user's state
     */
    operator fun invoke(
        getUserInfoWithLoginStateUseCase: GetUserInfoWithLoginStateUseCase,
        content: Flow<ResourceResponse<Content>>
    ): Flow<ResourceResponse<Content>> {
        // Each new user emission cancels the running content collection and collects content
        // again, so results always reflect the latest user. Nothing is emitted until the user flow
        // emits once.
        return getUserInfoWithLoginStateUseCase().transformLatest { user ->
            emitAll(content.mapLatest { resourceResponse ->
                resourceResponse.mapSuccess { content ->
                    content.copy(
                        content = filterContentData(content.content, user)
                    )
                }
            })
        }
    }

    /**
     * Only MenuListElement entries can be hidden; a Group itself is always kept, and only its
     * items are filtered, recursively.
     */
    private fun filterContentData(list: List<ContentData>, user: UserInfo?): List<ContentData> {
        return list
            .filter { content ->
                // Handle filtering based on content type
                if (content is ContentData.MenuListElement) {
                    val hideOnCriteria = content.hideOn
                    if (hideOnCriteria != null && hideOnCriteria.isNotEmpty()) {
                        // Any single matching criterion hides the element; a null or empty hideOn
                        // list keeps it.
                        hideOnCriteria.none { criteria -> matchesCriteria(criteria, user) }
                    } else {
                        // If no hideOn criteria, always keep the element
                        true
                    }
                } else {
                    // Non-MenuListElement content is always kept
                    true
                }
            }
            .map { content ->
                // Apply placeholder processing after filtering
                if (content is ContentData.Group) {
                    // Recursively filter nested content
                    content.copy(
                        items = filterContentData(content.items, user)
                    )
                } else if (content is ContentData.MenuListElement) {
                    // Apply user information to placeholder properties
                    val currentProps = content.properties
                    // Login placeholders are filled only for users with an account; otherwise
                    // properties stay as delivered.
                    if (currentProps is PlaceholderProperties.Login && user != null && user.hasAccount) {
                        // Update username and isLoggedIn based on user information
                        content.copy(
                            properties = currentProps.copy(
                                username = user.userName,
                                isLoggedIn = user.sessionStatus != "none"
                            )
                        )
                    } else {
                        content
                    }
                } else {
                    content
                }
            }
    }

    private fun matchesCriteria(
        criteria: SettingsHideOnCriteria,
        user: UserInfo?
    ): Boolean {
        // A null user counts as sessionStatus "none", so a rule ("sessionStatus", "none") hides
        // elements when no user is available, while category and type rules never match then.
        return when (criteria.criteria) {
            "sessionStatus" -> (user?.sessionStatus ?: "none") == criteria.value
            "categories" -> user?.categories?.contains(criteria.value) == true
            "type" -> user?.type == criteria.value
            "" -> false // Empty criteria means this rule should not apply
            null -> false // Null criteria means this rule should not apply
            else -> {
                // Unknown criteria never match
                false
            }
        }
    }
}
