/*
 * On-device user state: the token pair and the profile are saved by suspend calls and watched as
 * flows of nullable values, and logoutUser clears what is kept.
 */
package de.obvovan.stern.functionality.user.data.api

import de.obvovan.stern.functionality.user.data.api.model.UserInfoEntity
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.UserTokens
import kotlinx.coroutines.flow.Flow

interface UserLocalDataSource {
    suspend fun saveCookies(shortTermToken: String, longTermToken: String)
    suspend fun saveUserInfo(config: UserInfoEntity)
    fun userInfo(): Flow<UserInfo?>
    fun userToken(): Flow<UserTokens?>
    suspend fun logoutUser()
}
