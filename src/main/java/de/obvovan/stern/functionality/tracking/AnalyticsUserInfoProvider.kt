/*
 * Forwards each user info emission to the analytics factory as TrackableUserInfo. start collects
 * the user info flow and, for every value, builds a Data with null-safe defaults and passes it to
 * updateUserInfo.
 */
package de.obvovan.stern.functionality.tracking

import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.selleza.analytics.AnalyticsTrackerFactory
import de.selleza.analytics.data.TrackableUserInfo
import javax.inject.Inject

class AnalyticsUserInfoProvider @Inject constructor(
    private val getUserInfoUseCase: GetUserInfoUseCase
) {

    /**
     * Carrier for TrackableUserInfo; categories and the id and status strings stay null when they
     * are unknown.
     */
    data class Data(
        override val isLoggedIn: Boolean,
        override val categories: List<String>?,
        override val disableTracking: Boolean,
        override val hashedUserId: String?,
        override val sessionStatus: String?,
        override val trackingStatus: String?
    ) : TrackableUserInfo

    /**
     * Does not return until the user info flow completes, so it occupies its calling coroutine for
     * that whole time.
     */
    suspend fun start() {
        // A null userInfo becomes a logged-out user with tracking not disabled and every other
        // field null.
        getUserInfoUseCase().collect { userInfo: UserInfo? ->
            AnalyticsTrackerFactory.instance.updateUserInfo(
                Data(
                    isLoggedIn = userInfo?.hasAccount ?: false,
                    disableTracking = userInfo?.disableTracking ?: false,
                    hashedUserId = userInfo?.hashedUserId,
                    sessionStatus = userInfo?.sessionStatus,
                    trackingStatus = userInfo?.trackingStatus,
                    categories = userInfo?.categories
                )
            )
        }
    }
}
