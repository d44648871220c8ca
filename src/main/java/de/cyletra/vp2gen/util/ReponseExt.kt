/*
 * Returns the response body as text, or throws with the status code and body unless the response
 * succeeded with a code below 300.
 */
package de.cyletra.vp2gen.util

import de.cyletra.vp2gen.exception.PlayerNetworkException
import okhttp3.Response

@Throws(PlayerNetworkException::class)
internal fun Response.bodyOrThrow(): String? {
    // The body is read before the status check so that the exception message can include it.
    val responseBody = this.body?.charStream()?.readText()
    if (this.code >= 300 || !this.isSuccessful) {
        throw PlayerNetworkException("$code $responseBody")
    }
    return responseBody
}
