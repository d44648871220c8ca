/*
 * Maps an AudioServiceConfig to notification playback-state settings. Either a compact-view next
 * action or a compact-view previous action sets the first flag; fast-forward, rewind and their
 * icon ids follow.
 */
package de.cyletra.vp2gen.audio

import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.vp2gen.core.player.PlayerPlaybackStateNotificationConfig

internal fun AudioServiceConfig.toPlaybackStateConfig() =
    PlayerPlaybackStateNotificationConfig(
        hasNextActionInCompactView || hasPreviousActionInCompactView,
        hasFastForwardAction,
        hasRewindAction,
        notificationFastForwardIconId,
        notificationRewindActionIconId
    )
