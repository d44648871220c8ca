package de.obvovan.stern.ui.common

/**
 * Data class representing the state of a player.
 *
 * @property isLoading Indicates whether the player is currently loading content.
 * @property activeKey The key of the active player. This is empty if no player is active.
 */
data class PlayerState(val isLoading : Boolean = false, val activeKey : String = "")
