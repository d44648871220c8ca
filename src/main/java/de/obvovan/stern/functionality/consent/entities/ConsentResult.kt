/*
 * Outcomes of a consent request: timeout, dismissal, success, or an error carrying its Throwable
 * cause.
 */
package de.obvovan.stern.functionality.consent.entities

sealed class ConsentResult {
    data object Timeout : ConsentResult()
    data object Dismissed : ConsentResult()
    data object Success : ConsentResult()
    data class Error(val error: Throwable) : ConsentResult()
}
