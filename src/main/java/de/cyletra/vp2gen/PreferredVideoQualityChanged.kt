package de.cyletra.vp2gen

import de.cyletra.player.core.model.quality.PlayerVideoQuality

/**
 * This event gets triggered when a new preferred video quality has been selected.
 */
data class PreferredVideoQualityChanged(
    val videoQuality: PlayerVideoQuality,
) : ControlClicked()
