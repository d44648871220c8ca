/*
 * Declares the user data source that the use cases in this package build on. Stored state comes
 * back as plain Flows. Fetch, login, purchase and migration calls wrap their results in
 * LoadingEvent or ResourceResponse, so callers see loading and errors.
 */
package de.obvovan.stern.functionality.user.abstractions

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.functionality.user.entities.MigrateStartToken
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.UserTypeInfo
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    fun getLoginState(): Flow<LoginState>
    suspend fun updateUserCookies(shortTermToken: String, longTermToken: String)
    suspend fun saveUserInfo(userInfo: UserInfo?)
    fun getUserInfo(): Flow<UserInfo?>
    /**
     * FetchUserInfoUseCase maps this flow and, depending on each event, either saves the result or
     * logs out.
     */
    fun fetchUserInfo(): Flow<LoadingEvent<UserInfo?>>
    /**
     * Either part of the pair may be null, and it is read synchronously, unlike the suspending
     * cookie update.
     */
    fun getTokensFromCookie(): Pair<String?, String?>
    suspend fun logoutUser()
    fun processPurchase(purchases: AppPurchase, refresh: Boolean): Flow<ResourceResponse<Unit>>
    fun loginWithCredentials(userName: String, password: String): Flow<LoadingEvent<Unit>>
    fun getUserTypeInfo(userName: String): Flow<LoadingEvent<UserTypeInfo>>
    fun dpvStartMigration(code: String): Flow<LoadingEvent<MigrateStartToken>>
    fun dpvFinishMigration(password: String, transactionId: String): Flow<LoadingEvent<Unit>>
}
