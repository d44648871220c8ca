package de.obvovan.stern.functionality.user.data.api

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.utils.loading.LoadingEvent
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

internal interface UserRemoteDataSource {
    fun getUserInfo(): Flow<LoadingEvent<UserInfo>>
    /**
     * Returns the raw Response; the caller must check the status itself.
     */
    suspend fun logoutUser(): Response<Unit>
    /**
     * refresh is passed to the store read request; false allows a cached result for the same
     * purchase.
     */
    fun processPurchase(purchases: AppPurchase, refresh: Boolean): Flow<ResourceResponse<Unit>>
}
