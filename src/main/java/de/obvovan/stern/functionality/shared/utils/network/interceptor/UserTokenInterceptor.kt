/*
 * Adds a user_token header with a fixed value to every outgoing request while the user is logged
 * in, and passes requests on unchanged otherwise. The login state is read again for each request
 * by taking the first value of the use case's flow, which blocks the OkHttp calling thread until
 * that value arrives.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor

import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.entities.LoginState
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserTokenInterceptor @Inject constructor(
    private val getLoginStateUseCaseProvider: Provider<GetLoginStateUseCase>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only the first emitted state is used, and the flow is not collected any further.
        val isUserLoggedIn = runBlocking { getLoginStateUseCaseProvider.get()().first() }

        val response = chain.proceed(
            when (isUserLoggedIn) {
                is LoginState.LoggedIn -> {
                    val request: Request = chain.request()
                        .newBuilder()
                        .header("user_token", "theSecretToken")
                        .build()

                    request
                }
                else -> chain.request().newBuilder().build()
            }

        )

        return response
    }
}
