package de.cyletra.player.core.model.npaw

/**
 * todo why are optional?
 */
data class PlayerNpawConfig(
    val userId: String? = null,
    val userState: String? = null,
    val appVersionName: String? = null
)
