/*
 * Connects user-related callers to a remote data source for network work (login, user info,
 * purchases, migration) and a local data source for stored user info, tokens and cookies. Login
 * state comes from the stored user-info flow, paired with the latest stored token each time that
 * flow emits. Tokens can also be read from the cookie manager's cookies for the migration base
 * URL. Logout has to clear the remote session, the cookies and the local data in that order. Only
 * the login-state flow and the cookie save run on the injected IO dispatcher.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.data.api.UserLocalDataSource
import de.obvovan.stern.functionality.user.data.api.UserRemoteDataSource
import de.obvovan.stern.functionality.user.data.api.model.UserInfoEntity
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.functionality.user.entities.LoginType
import de.obvovan.stern.functionality.user.entities.MigrateStartToken
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.UserTypeInfo
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UserRepositoryImpl @Inject constructor(
    private val remoteDataSource: UserRemoteDataSource,
    private val localDataSource: UserLocalDataSource,
    private val sternCookieManager: SternCookieManager,
    private val buildInfoProvider: BuildConfigProvider,
    @IoDispatcher private val coroutineDispatcher: CoroutineDispatcher
) : UserRepository {

    override fun fetchUserInfo(): Flow<LoadingEvent<UserInfo>> =
        remoteDataSource.getUserInfo()

    override fun getLoginState(): Flow<LoginState> =
        localDataSource.userInfo().map { userInfo ->
            val tokens = localDataSource.userToken().first()
            // Both must be present: stored user info with a null token still gives LoggedOut.
            if (tokens != null && userInfo != null) {
                LoginState.LoggedIn(userInfo, tokens)
            } else {
                LoginState.LoggedOut
            }
        }.flowOn(coroutineDispatcher)

    override suspend fun updateUserCookies(
        shortTermToken: String,
        longTermToken: String
    ) {
        // Saved in the background; the caller does not wait for it
        CoroutineScope(coroutineDispatcher).launch {
            localDataSource.saveCookies(shortTermToken, longTermToken)
        }
    }

    override fun getTokensFromCookie(): Pair<String?, String?> {
        val cookieString = sternCookieManager.getCookie(buildInfoProvider.baseMigrationUrl)
        // For example, "gujstc_oc=abc; gujltc_oc=x=y" maps "gujstc_oc" to "abc" and "gujltc_oc" to
        // "x=y". With a repeated key, associate keeps the last one, and a null cookie string makes
        // both tokens null.
        val cookies = cookieString?.split(";")?.associate {
            // A part without "=" has a null value. Any "=" after the first stays in the value.
            // Only the key is trimmed.
            val parts = it.split("=", limit = 2)
            parts[0].trim() to parts.getOrNull(1)
        }
        // A token is null if its key is absent or has no "=" after it.
        val shortTermToken = cookies?.get("gujstc_oc")
        val longTermToken = cookies?.get("gujltc_oc")

        return Pair(shortTermToken, longTermToken)
    }

    override fun getUserInfo(): Flow<UserInfo?> =
        localDataSource.userInfo()

    /**
     * These steps run one after another. If the remote logout throws, cookies and local data are
     * not cleared.
     */
    override suspend fun logoutUser() {
        remoteDataSource.logoutUser()
        sternCookieManager.removeCookies()
        localDataSource.logoutUser()
    }

    /**
     * The local state is not changed here. Only the remote source's flow is returned.
     */
    override fun processPurchase(
        purchases: AppPurchase,
        refresh: Boolean,
    ): Flow<ResourceResponse<Unit>> =
        remoteDataSource.processPurchase(purchases, refresh)

    override fun loginWithCredentials(userName: String, password: String): Flow<LoadingEvent<Unit>> =
        remoteDataSource.loginWithCredentials(userName, password)

    override fun getUserTypeInfo(userName: String): Flow<LoadingEvent<UserTypeInfo>> =
        remoteDataSource.getUserTypeInfo(userName)

    override fun dpvStartMigration(code: String): Flow<LoadingEvent<MigrateStartToken>> =
        remoteDataSource.dpvStartMigration(code)

    override fun dpvFinishMigration(password: String, transactionId: String): Flow<LoadingEvent<Unit>> =
        remoteDataSource.dpvFinishMigration(password, transactionId)

    /**
     * A null userInfo still saves an entity: an empty username, the Unknown login type, false
     * flags and null optional fields.
     */
    override suspend fun saveUserInfo(userInfo: UserInfo?) {
        localDataSource.saveUserInfo(
            UserInfoEntity(
                username = userInfo?.userName ?: "",
                loginType = userInfo?.loginType?.type ?: LoginType.Unknown.type,
                hasAccount = userInfo?.hasAccount ?: false,
                hasSubscription = userInfo?.hasSubscription ?: false,
                disableTracking = userInfo?.disableTracking ?: false,
                sessionStatus = userInfo?.sessionStatus,
                categories = userInfo?.categories,
                type = userInfo?.type,
                hashedUserId = userInfo?.hashedUserId,
                trackingStatus = userInfo?.trackingStatus
            )
        )
    }
}
