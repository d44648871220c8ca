/*
 * Models loading failures as a closed set of exceptions, so they can be thrown and matched
 * exhaustively with when; the data classes carry an optional message, while the objects carry
 * none.
 */
package de.obvovan.stern.utils.loading

sealed class ErrorReason : Exception() {

    data class Unspecified(
        val errorMessage: String?,
    ) : ErrorReason()

    data object UnauthorizedCredentialsError : ErrorReason()

    data object NoBookmarkData : ErrorReason()

    data object NetworkConnection : ErrorReason()

    data class ServerError(
        val errorMessage: String?,
    ) : ErrorReason()

    data class BillingException(val errorMessage: String?) : ErrorReason()

    data object BillingCanceled : ErrorReason()

    data class BillingPurchaseException(val errorMessage: String?) : ErrorReason()
}
