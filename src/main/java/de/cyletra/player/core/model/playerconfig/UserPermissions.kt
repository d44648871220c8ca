/*
 * Wraps a single permission flag for language selection as a value object.
 */
package de.cyletra.player.core.model.playerconfig

data class UserPermissions(
    val isLanguageSelectionAllowed: Boolean
)
