package de.cyletra.vp2gen

import de.cyletra.vp2gen.model.meta.PlayerState

/**
 * This event is triggered at a regular interval to update state where necessary.
 */
data class Tick(val playerState: PlayerState) : PlayerEvent
