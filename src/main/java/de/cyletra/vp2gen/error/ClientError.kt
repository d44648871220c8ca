/*
 * Defines the client-side error codes, all in the 30_000 block, as singleton objects that
 * CoreErrorCode.fromInt can find by number.
 */
package de.cyletra.vp2gen.error

/**
 * Recoverable defaults to false. Only Network, Connection and DecoderInitialization set it to
 * true.
 */
sealed class ClientError(
    override val errorCode: Int,
    override val recoverable: Boolean = false,
) : CoreErrorCode(errorCode) {
    data object General : ClientError(
        errorCode = 30_000,
    )

    data object Platform : ClientError(
        errorCode = 32_000,
    )

    data object Network : ClientError(
        errorCode = 31_000,
        recoverable = true,
    )

    data object Connection : ClientError(
        errorCode = 31_100,
        recoverable = true,
    )

    data object MaxConcurrentStreams : ClientError(
        errorCode = 33_100,
    )

    data object InvalidLifecycle : ClientError(
        errorCode = 32_300,
    )

    data object DecoderInitialization : ClientError(
        errorCode = 32_400,
        recoverable = true,
    )

    /**
     * If PlayerError has no message for 32_410, the base code 30_000 is used instead, which is
     * General's code.
     */
    data object DecoderUnavailable : ClientError(
        errorCode = 32_410,
    )

    data object BehindLiveWindow : ClientError(
        errorCode = 32_500,
    )

    data object ProtectedContentOnSimulator : ClientError(
        errorCode = 32_620,
    )

    data object UserError : ClientError(
        errorCode = 33_000,
    )

    data object UnsupportedDrm : ClientError(
        errorCode = 32_100,
    )
}
