/*
 * Defines the events the developer options screen passes to onEvent.
 */
package de.obvovan.stern.ui.developerOptions.state

sealed interface DeveloperOptionsEvent {
    data object OnToastMessageClicked : DeveloperOptionsEvent
}
