/*
 * Holds shared header names and values, a cache max-age interval, and the key name used for the
 * user token.
 */
package de.obvovan.stern.functionality.shared.utils.network

object NetworkConstants {

    const val MAX_AGE_INTERVAL = 60

    // Headers
    const val CACHE_CONTROL_HEADER = "Cache-Control"
    const val CACHE_CONTROL_NO_CACHE = "no-cache"
    const val HEADER_API_KEY = "X-API-KEY"
    const val HEADER_API_KEY_TOKEN = "secret-af-token"

    const val USER_TOKEN = "userToken"
}
