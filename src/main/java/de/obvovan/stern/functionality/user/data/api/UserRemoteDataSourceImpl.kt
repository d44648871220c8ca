/*
 * Carries out the remote user operations on top of UserApi. Most methods wrap one request in
 * statefulTransformedApiCall, which maps the response body through the given transform into
 * LoadingEvent emissions. Purchases go through a Store5 store keyed by AppPurchase instead, and
 * that stream gets a network-aware retry and is converted to ResourceResponse. getUserInfo adds
 * its own retry rule, while logoutUser hands the raw response straight back.
 */
package de.obvovan.stern.functionality.user.data.api

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor
import de.obvovan.stern.functionality.shared.utils.network.addRetryStrategy
import de.obvovan.stern.functionality.shared.utils.network.mapToResourceResponse
import de.obvovan.stern.functionality.shared.utils.network.statefulTransformedApiCall
import de.obvovan.stern.functionality.shared.utils.network.throwOnEmpty
import de.obvovan.stern.functionality.user.data.api.model.ApiCheckUserResponse
import de.obvovan.stern.functionality.user.data.api.model.ApiMigrateStartResponse
import de.obvovan.stern.functionality.user.data.api.model.GetUserInfoResponse
import de.obvovan.stern.functionality.user.data.api.model.UserBody
import de.obvovan.stern.functionality.user.data.api.model.UserCredentialsBody
import de.obvovan.stern.functionality.user.data.api.model.UserPasswordBody
import de.obvovan.stern.functionality.user.data.api.model.UserTokenBody
import de.obvovan.stern.functionality.user.data.api.model.toMigrateStartToken
import de.obvovan.stern.functionality.user.data.api.model.toUserTypeInfo
import de.obvovan.stern.functionality.user.data.api.model.toAppPurchase
import de.obvovan.stern.functionality.user.data.api.model.toUserInfo
import de.obvovan.stern.functionality.user.entities.MigrateStartToken
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.UserTypeInfo
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadRequest
import retrofit2.Response
import de.obvovan.stern.utils.loading.addRetryStrategy as addLoadingRetryStrategy

class UserRemoteDataSourceImpl @Inject constructor(
    private val userApi: UserApi,
    private val networkMonitor: NetworkMonitor,
) :
    UserRemoteDataSource {

    /**
     * The memory cache holds one entry, so only the latest purchase's result is kept and a
     * different AppPurchase key evicts the earlier one; key matching depends on AppPurchase
     * equality.
     */
    private val purchaseStore = StoreBuilder.from<AppPurchase, Unit>(
        fetcher = Fetcher.of {
            val response = userApi.processPurchase(it.toAppPurchase())
            // Called only for its effect: if it throws, the fetch fails and the store stream
            // reports an error instead of caching a result.
            response.throwOnEmpty()
            // Unit is the value the store caches for this purchase key.
            Unit
        }
    ).cachePolicy(
        MemoryPolicy.builder<AppPurchase, Unit>()
            .setMaxSize(1)
            .build()
    ).build()

    override fun getUserInfo(): Flow<LoadingEvent<UserInfo>> =
        statefulTransformedApiCall(
            transform = GetUserInfoResponse::toUserInfo,
            apiCallFun = userApi::getUserInfo,
        ).addLoadingRetryStrategy({ index -> index < 1 })

    override suspend fun logoutUser(): Response<Unit> = userApi.logoutUser()

    override fun processPurchase(
        purchases: AppPurchase,
        refresh: Boolean
    ): Flow<ResourceResponse<Unit>> =
        purchaseStore
            .stream(StoreReadRequest.cached(purchases, refresh))
            .addRetryStrategy(networkMonitor = networkMonitor)
            .mapToResourceResponse()

    override fun loginWithCredentials(userName: String, password: String): Flow<LoadingEvent<Unit>> =
        statefulTransformedApiCall(transform = { }) {
            userApi.loginWithCredentials(UserCredentialsBody(username = userName, password = password))
        }

    override fun getUserTypeInfo(userName: String): Flow<LoadingEvent<UserTypeInfo>> =
        statefulTransformedApiCall(transform = ApiCheckUserResponse::toUserTypeInfo) {
            userApi.checkUser(UserBody(username = userName))
        }

    override fun dpvStartMigration(code: String): Flow<LoadingEvent<MigrateStartToken>> =
        statefulTransformedApiCall(transform = ApiMigrateStartResponse::toMigrateStartToken) {
            userApi.startMigration(UserTokenBody(code = code))
        }

    override fun dpvFinishMigration(password: String, transactionId: String): Flow<LoadingEvent<Unit>> =
        statefulTransformedApiCall(transform = { }) {
            userApi.finishMigration(transactionId, UserPasswordBody(password = password))
        }
}
