package de.cyletra.vp2gen.config

/**
 * Supplies the access token for the player session; null or empty when the app has none.
 */
interface PlayerSessionCallback {
    suspend fun onPlayerAccessTokenRequested(): String?
}
