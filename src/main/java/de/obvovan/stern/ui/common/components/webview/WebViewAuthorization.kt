/*
 * Builds one HTTP Basic Authorization header when the object is first used. It takes a fixed
 * credential string, encodes it as UTF-8 and then Base64 without line breaks, and hands the header
 * out.
 */
package de.obvovan.stern.ui.common.components.webview

import android.net.Uri
import android.util.Base64
import java.nio.charset.Charset

object WebViewAuthorization {
    private val authHeaders: Map<String, String>

    val authorization: Map<String, String>
        get() = authHeaders

    init {
        val credentials = "USERNAME:PASSWORD"
        val encodedCredentials = Base64.encodeToString(
            credentials.toByteArray(Charset.forName("UTF-8")),
            Base64.NO_WRAP
        )
        authHeaders = mapOf(
            "Authorization" to "Basic $encodedCredentials"
        )
    }

    fun authorizationHeader(authDomain: String, uri: Uri): Map<String, String> {
        // The host must match exactly, so subdomains and a null host get an empty map.
        return if (uri.host == authDomain) {
            authHeaders
        } else {
            emptyMap()
        }
    }
}
