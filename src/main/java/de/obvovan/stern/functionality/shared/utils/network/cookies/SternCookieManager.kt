package de.obvovan.stern.functionality.shared.utils.network.cookies

import java.net.HttpCookie
import kotlinx.coroutines.flow.Flow

/**
 * Wraps the web view cookie store and keeps the user token cookies observable through cookieState.
 */
interface SternCookieManager {
    /**
     * Provides the current cookie state.
     */
    val cookieState: Flow<HashMap<String, String>>

    /**
     * Set cookies to Webview cookies
     */
    suspend fun setCookies(cookies: List<HttpCookie>)

    /**
     * Read a cookie from its key.
     */
    fun getCookie(key: String): String?

    /**
     * Updates the stored short and long term tokens. Unless [isUserUpdated] is set,
     * the matching cookies are emitted to [cookieState].
     */
    suspend fun updateUserCookies(
        shortTermToken: String,
        longTermToken: String,
        isUserUpdated: Boolean,
    )

    /**
     * Removes all cookies in the current webview.
     */
    fun removeCookies()
}
