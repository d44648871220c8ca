/*
 * Ad progress animation input: start value, run length, and whether it is paused.
 */
package de.cyletra.player.basic.ui.components.ad.model

import kotlin.time.Duration

data class AdProgressState(
    val paused: Boolean,
    val startValue: Float,
    val animationDuration: Duration,
)
