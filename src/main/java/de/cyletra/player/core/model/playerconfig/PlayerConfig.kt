/*
 * Player settings held in read-only properties, compared by value and varied through the generated
 * copy.
 */
package de.cyletra.player.core.model.playerconfig

import androidx.annotation.IntRange

/**
 * Callers must pass personalisationId, userPermissions, client and userAgentAppName; both seek
 * increments default to null, and when set are annotated as at least 1 ms.
 */
data class PlayerConfig(
    val isOffline: Boolean = false,
    @Deprecated(message = "The value from playerApi user config should be used instead")
    val uid: String? = "",
    val personalisationId: String?,
    val userPermissions: UserPermissions,
    val allowFullscreen: Boolean = true,
    val isAutoplay: Boolean = true,
    val client: PlayerClient,
    val consentConfig: ConsentConfig? = null,
    val isAdvertisement: Boolean = false,
    val autoplayOnResume: Boolean = true,
    @IntRange(from = 1L) val seekBackIncrementMs: Long? = null,
    @IntRange(from = 1L) val seekForwardIncrementMs: Long? = null,
    val handleAudioBecomingNoisy: Boolean = false,
    val userAgentAppName: String,
    val isLoggedIn: Boolean = false
)
