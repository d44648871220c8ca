/*
 * Ad control bar values: ad index within its group, remaining time, fullscreen permission.
 */
package de.cyletra.player.basic.ui.components.ad.model

import kotlin.time.Duration

data class AdControlBarState(
    val currentAdIndex: Int,
    val adGroupLength: Int,
    val durationLeftInSec: Duration,
    val allowFullscreen: Boolean,
)
