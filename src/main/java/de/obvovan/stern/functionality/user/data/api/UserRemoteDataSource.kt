/*
 * Network-side user operations. Most return a Flow of LoadingEvent, so callers see progress and
 * then a result or an error. processPurchase instead emits ResourceResponse and takes a refresh
 * flag. logoutUser is a plain suspend call returning the raw Response.
 */
package de.obvovan.stern.functionality.user.data.api

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.user.entities.MigrateStartToken
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.UserTypeInfo
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface UserRemoteDataSource {
    fun getUserInfo(): Flow<LoadingEvent<UserInfo>>
    suspend fun logoutUser(): Response<Unit>
    fun processPurchase(purchases: AppPurchase, refresh: Boolean): Flow<ResourceResponse<Unit>>
    fun loginWithCredentials(userName: String, password: String): Flow<LoadingEvent<Unit>>
    fun getUserTypeInfo(userName: String): Flow<LoadingEvent<UserTypeInfo>>
    fun dpvStartMigration(code: String): Flow<LoadingEvent<MigrateStartToken>>
    fun dpvFinishMigration(password: String, transactionId: String): Flow<LoadingEvent<Unit>>
}
