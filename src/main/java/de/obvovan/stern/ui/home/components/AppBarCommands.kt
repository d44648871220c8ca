/*
 * Declares the app bar actions that a host screen must implement.
 */
package de.obvovan.stern.ui.home.components

interface AppBarCommands {
    fun toggleStickyPlayer()
    fun share()
    fun bookmark()
    fun showSettings()
    fun showPaywall()
}
