/*
 * Events for sticky player visibility changes and for reaching free accessible time.
 */
package de.obvovan.stern.functionality.mediaplayer

sealed class AppEvent {
    data class SetStickyPlayerVisibility(val isVisible: Boolean) : AppEvent()
    data object FreeAccessibleTimeReached : AppEvent()
}
