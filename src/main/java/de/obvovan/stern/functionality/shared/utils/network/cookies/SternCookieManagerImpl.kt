/*
 * Connects the WebView cookie store with the user tokens saved in the data store. setCookies
 * writes each cookie as name=value under the auth domain and then flushes the store. getCookie and
 * removeCookies pass straight through to the WebView manager. updateUserCookies reads the saved
 * token JSON and returns early when both tokens already match. Otherwise it saves the new pair
 * and, unless isUserUpdated is set, publishes the tokens as a cookie map through the state flow
 * behind cookieState.
 */
package de.obvovan.stern.functionality.shared.utils.network.cookies

import android.webkit.CookieManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher
import de.obvovan.stern.functionality.shared.utils.network.model.UserTokensEntity
import de.obvovan.stern.functionality.shared.utils.network.model.toUserInfo
import java.net.HttpCookie
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest

class SternCookieManagerImpl @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider,
    private val cookieManager: CookieManager,
    @UserDataStoreDispatcher private val dataStoreManager: DataStoreManager,
    moshi: Moshi,
) : SternCookieManager {

    private val userTokensAdapter: JsonAdapter<UserTokensEntity> by lazy {
        moshi.adapter(UserTokensEntity::class.java)
    }

    /**
     * Starts as an empty map, so collectors receive an empty map before any token update; a
     * StateFlow skips a new map that equals the current one.
     */
    private val mutableCookieState = MutableStateFlow(hashMapOf<String, String>())
    override val cookieState: Flow<HashMap<String, String>> = mutableCookieState

    override fun getCookie(key: String): String? {
        return cookieManager.getCookie(key)
    }

    override fun removeCookies() {
        cookieManager.removeAllCookies(null)
    }

    override suspend fun setCookies(cookies: List<HttpCookie>) {
        cookieManager.acceptCookie()
        cookies.forEach { cookie ->
            val cookieString = "${cookie.name}=${cookie.value}"
            // Only name and value are written, so the cookie's own domain, path and expiry are
            // dropped.
            cookieManager.setCookie(buildConfigProvider.authDomain, cookieString)
        }
        cookieManager.flush()
    }

    override suspend fun updateUserCookies(
        shortTermToken: String,
        longTermToken: String,
        isUserUpdated: Boolean,
    ) {
        // firstOrNull takes only the value stored now. Missing or empty text gives null, so any
        // incoming pair counts as changed.
        val userToken = dataStoreManager.getStringValue("user_token").mapLatest { tokensEntityText ->
            if (tokensEntityText.isNullOrEmpty()) return@mapLatest null
            userTokensAdapter.fromJson(tokensEntityText)?.toUserInfo()
        }.firstOrNull()
        if (userToken?.shortTermToken == shortTermToken && userToken.longTermToken == longTermToken) {
            return
        }

        userTokensAdapter.toJson(
            UserTokensEntity(
                shortTermToken = shortTermToken,
                longTermToken = longTermToken,
            ),
        ).let {
            dataStoreManager.saveStringValue("user_token", it)
        }

        if (!isUserUpdated) {
            val cookieMap = hashMapOf(
                "gujstc_oc" to shortTermToken,
                "gujltc_oc" to longTermToken,
            )
            // tryEmit on a MutableStateFlow never suspends and always succeeds.
            mutableCookieState.tryEmit(cookieMap)
        }
    }
}
