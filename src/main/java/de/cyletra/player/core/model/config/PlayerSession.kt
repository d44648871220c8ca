/*
 * Wraps a JWT access token and exposes its decoded payload claims and expiry.
 */
package de.cyletra.player.core.model.config

import android.util.Base64
import com.google.gson.Gson

data class PlayerSession(val accessToken: String) {
    // Decodes the payload part of the JWT access token.
    val claims: Map<String, Any?>
        get() {
            val parts = accessToken.split(".")
            return if (parts.size >= 2) {
                // The token is split and decoded again on every access to claims or exp.
                val payloadJson = Base64.decode(parts[1], Base64.URL_SAFE).toString(Charsets.UTF_8)
                Gson().fromJson(payloadJson, Map::class.java) as Map<String, Any?>
            } else {
                emptyMap()
            }
        }

    val exp: Long?
        get() {
            val exp = claims["exp"] ?: return null
            // Gson parses untyped JSON numbers as Double, so the value is read through Number
            // before converting to Long.
            return (exp as Number).toLong()
        }
}
