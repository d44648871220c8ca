package de.obvovan.stern.ui.developerOptions.ixvaLor

/**
 * Adding a case here requires a matching branch in IxvaLorViewModel.onEvent, whose when is
 * exhaustive.
 */
sealed interface IxvaLorScreenEvent {
    data object RequestConsent : IxvaLorScreenEvent
}
