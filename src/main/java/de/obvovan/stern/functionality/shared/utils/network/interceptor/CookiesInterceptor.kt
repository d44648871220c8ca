/*
 * Inspects every response after the request has been sent. It parses all Set-Cookie headers, and
 * when both the gujstc_oc and gujltc_oc cookies are present, it stores every parsed cookie and
 * both token values through SternCookieManager. That work blocks the OkHttp calling thread. The
 * response is always returned unchanged.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor

import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager
import java.net.HttpCookie
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class CookiesInterceptor @Inject constructor(
    val sternCookieManager: SternCookieManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Several Set-Cookie headers are flattened into one list. HttpCookie.parse throws
        // IllegalArgumentException on a header it cannot parse, and that exception leaves
        // intercept.
        val cookies = response.headers.values("Set-Cookie").flatMap { cookieString ->
            HttpCookie.parse(cookieString)
        }

        // If a cookie name appears more than once, the first occurrence wins.
        val shortTermToken = cookies.firstOrNull { it.name == "gujstc_oc" }?.value
        val longTermToken = cookies.firstOrNull { it.name == "gujltc_oc" }?.value

        // If only one of the two tokens arrives, nothing is stored, not even the other cookies.
        if (shortTermToken != null && longTermToken != null) {
            runBlocking {
                sternCookieManager.setCookies(cookies)
                // The match is case-insensitive, so a path of /api/User/Info sets isUserUpdated to
                // true.
                val isLogin = request.url.encodedPath.contains("/user/info", true)
                sternCookieManager.updateUserCookies(
                    shortTermToken = shortTermToken,
                    longTermToken = longTermToken,
                    isUserUpdated = isLogin,
                )
            }
        }

        return response
    }
}
