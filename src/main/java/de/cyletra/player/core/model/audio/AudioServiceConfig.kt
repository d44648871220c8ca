package de.cyletra.player.core.model.audio

import androidx.annotation.DrawableRes

/**
 * Configures the background audio service's notification. A null icon id keeps the library's
 * default icon for that action.
 */
data class AudioServiceConfig(
    val notificationChannelId: String,
    val hasStopAction: Boolean = false,
    val hasRewindAction: Boolean = false,
    val hasFastForwardAction: Boolean = false,
    val hasNextActionInCompactView: Boolean = false,
    val hasPreviousActionInCompactView: Boolean = false,
    @DrawableRes val notificationPlayIconId: Int? = null,
    @DrawableRes val notificationPauseIconId: Int? = null,
    @DrawableRes val notificationSmallIconId: Int? = null,
    @DrawableRes val notificationSkipBackwardIconId: Int? = null,
    @DrawableRes val notificationSkipForwardIconId: Int? = null,
    @DrawableRes val notificationStopIconId: Int? = null,
    @DrawableRes val notificationFastForwardIconId: Int? = null,
    @DrawableRes val notificationRewindActionIconId: Int? = null
)
