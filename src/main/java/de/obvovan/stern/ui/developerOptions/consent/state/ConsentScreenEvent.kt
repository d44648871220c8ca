/*
 * Defines the two stateless actions the consent developer screen can emit.
 */
package de.obvovan.stern.ui.developerOptions.consent.state

sealed interface ConsentScreenEvent {
    data object SendEvent : ConsentScreenEvent
    data object RequestConsent : ConsentScreenEvent
}
