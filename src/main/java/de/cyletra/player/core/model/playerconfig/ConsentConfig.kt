package de.cyletra.player.core.model.playerconfig

/**
 * @param consent Deprecated; the value from the PlayerApi user config should be used instead.
 * @param optIn This flag defines if the user has given consent for tracking/advertising, e.g. IDFA.
 */
data class ConsentConfig(
    // @see class description
    @Deprecated("The value from playerApi user config should be used instead")
    val consent: String?,
    val optIn: Boolean
)
