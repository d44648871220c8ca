/*
 * Keeps the user's token pair and profile as JSON strings in a DataStoreManager under "user_token"
 * and "user_info". Moshi adapters are built lazily on first use. Writes serialize the entity, and
 * reads map each emitted string back to a domain type, giving null when nothing is stored.
 */
package de.obvovan.stern.functionality.user.data.api

import com.squareup.moshi.Moshi
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher
import de.obvovan.stern.functionality.shared.utils.network.model.UserTokensEntity
import de.obvovan.stern.functionality.shared.utils.network.model.toUserInfo
import de.obvovan.stern.functionality.user.data.api.model.UserInfoEntity
import de.obvovan.stern.functionality.user.data.api.model.toUserInfo
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.UserTokens
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class UserLocalDataSourceImpl @Inject constructor(
    @UserDataStoreDispatcher private val dataStore: DataStoreManager,
    private val moshi: Moshi
) : UserLocalDataSource {
    private val jsonAdapter by lazy {
        moshi.adapter(UserInfoEntity::class.java)
    }
    private val userTokensAdapter by lazy {
        moshi.adapter(UserTokensEntity::class.java)
    }

    override suspend fun logoutUser() {
        // cleanAll wipes every key in this store, not just the two user keys.
        dataStore.cleanAll()
    }

    override suspend fun saveCookies(shortTermToken: String, longTermToken: String) {
        // Both tokens go in one JSON object, so one save always replaces the pair together and the
        // two never fall out of step.
        val value = userTokensAdapter.toJson(UserTokensEntity(shortTermToken,longTermToken))
        dataStore.saveStringValue(key = "user_token", value = value)
    }

    override suspend fun saveUserInfo(config: UserInfoEntity) {
        val value = jsonAdapter.toJson(config)
        dataStore.saveStringValue(key = "user_info", value = value)
    }

    override fun userInfo(): Flow<UserInfo?> =
        dataStore.getStringValue("user_info").mapLatest {
            // A missing or empty value gives null instead of a parse attempt, so observers see
            // null before the first save and after logout.
            if (it.isNullOrEmpty()) null
            else jsonAdapter.fromJson(it)?.toUserInfo()
        }

    override fun userToken(): Flow<UserTokens?> =
        dataStore.getStringValue("user_token").mapLatest {
            // The stored entity is mapped through the toUserInfo extension imported from the
            // network model package, which yields UserTokens.
            if (it.isNullOrEmpty()) null
            else userTokensAdapter.fromJson(it)?.toUserInfo()
        }

}
