/*
 * Holds which playback actions a player notification offers and optional drawable resource ids for
 * fast-forward and rewind icons.
 */
package de.cyletra.vp2gen.core.player

import androidx.annotation.DrawableRes

/**
 * Every flag defaults to false and each icon id to null, so a default instance enables none of
 * these actions.
 */
data class PlayerPlaybackStateNotificationConfig(
    val hasNextAndPreviousActions: Boolean = false,
    val hasFastForwardAction: Boolean = false,
    val hasRewindAction: Boolean = false,
    @DrawableRes val notificationFastForwardIconId: Int? = null,
    @DrawableRes val notificationRewindActionIconId: Int? = null)
