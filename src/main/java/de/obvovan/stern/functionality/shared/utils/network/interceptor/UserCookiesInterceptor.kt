/*
 * Before each request is sent, reads the stored user_token JSON from the user DataStore and
 * decodes it into UserTokensEntity with Moshi. When decoding yields an entity, both tokens are
 * attached as a Cookie header. The whole step runs in runBlocking, so the OkHttp calling thread
 * waits for the DataStore read.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager
import de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher
import de.obvovan.stern.functionality.shared.utils.network.model.UserTokensEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class UserCookiesInterceptor @Inject constructor(
    @UserDataStoreDispatcher private val dataStoreManager: DataStoreManager,
    moshi: Moshi,
) : Interceptor {
    /**
     * Created lazily, so the adapter is built on the first intercept call and then reused.
     */
    private val userTokensAdapter: JsonAdapter<UserTokensEntity> by lazy {
        moshi.adapter(UserTokensEntity::class.java)
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        return runBlocking {
            // first() takes only the current stored value and stops collecting the flow.
            val userTokens = dataStoreManager.getStringValue("user_token").first()
            val jwt = userTokensAdapter.fromJson(userTokens.toString())
            val request = chain.request()
            val requestBuilder = request.newBuilder()

            // When decoding gives null, the request proceeds without any token cookie.
            if (jwt != null) {
                // For example, tokens abc and xyz give the header value
                // gujstc_oc=abc;gujltc_oc=xyz. addHeader appends this, so any Cookie header
                // already on the request stays alongside it.
                val cookie = "gujstc_oc=${jwt.shortTermToken};gujltc_oc=${jwt.longTermToken}"
                requestBuilder.addHeader("Cookie", cookie)
            }

            val newRequest = requestBuilder.build()
            chain.proceed(newRequest)
        }
    }
}
