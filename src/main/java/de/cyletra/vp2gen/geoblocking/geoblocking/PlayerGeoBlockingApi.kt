package de.cyletra.vp2gen.geoblocking.geoblocking

/**
 * Asks whether content, a live event or a live stream may be played in the user's region.
 */
interface PlayerGeoBlockingApi {
    suspend fun isContentAllowed(contentId: String): Boolean
    suspend fun isLiveEventAllowed(bokey: String): Boolean
    suspend fun isLiveStreamAllowed(station: String): Boolean
}
