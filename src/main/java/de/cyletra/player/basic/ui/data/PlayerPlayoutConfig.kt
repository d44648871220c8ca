/*
 * Bundles the settings a playout starts with: environment, optional tracking and analytics,
 * session, audio, heartbeat and event strategies, and UI flags.
 */
package de.cyletra.player.basic.ui.data

import com.google.firebase.analytics.FirebaseAnalytics
import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.player.heartbeat.model.PlayerEventStrategy
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy

/**
 * Every field has a default, so PlayerPlayoutConfig() alone gives PRODUCTION, playlist index 0,
 * all flags false and every optional dependency null.
 */
data class PlayerPlayoutConfig(
    val environment: PlayerEnvironment = PlayerEnvironment.PRODUCTION,
    val npawConfig: PlayerNpawConfig? = null,
    val session: PlayerSession? = null,
    val isLiveTrackingEnabled: Boolean = false,
    val isForceLandscape: Boolean = false,
    val isNielsenEnabled: Boolean = false,
    val audioServiceConfig: AudioServiceConfig? = null,
    val heartbeatStrategy: PlayerHeartbeatStrategy? = null,
    val eventStrategy: PlayerEventStrategy? = null,
    val playlistItemIndex: Int = 0,
    val firebaseAnalytics: FirebaseAnalytics? = null,
)
