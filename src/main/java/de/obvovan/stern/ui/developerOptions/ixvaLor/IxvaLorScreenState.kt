/*
 * Screen states IxvaLorViewModel derives: Loading until consent state arrives, then Data or
 * RequestConsent.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor

sealed interface IxvaLorScreenState {
    data object Loading : IxvaLorScreenState
    data object Data : IxvaLorScreenState
    data object RequestConsent : IxvaLorScreenState
}
