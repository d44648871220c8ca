/*
 * Defines the content error codes, all in the 20_000 block, as singleton objects that
 * CoreErrorCode.fromInt can find by number.
 */
package de.cyletra.vp2gen.error

/**
 * Takes no recoverable flag, so every content error keeps the default of false.
 */
sealed class ContentError(
    override val errorCode: Int,
) : CoreErrorCode(errorCode) {
    data object General : ContentError(
        errorCode = 20_000,
    )

    data object MediaFormatUnsupported : ContentError(
        errorCode = 20_100,
    )

    data object NoContent : ContentError(
        errorCode = 21_000,
    )

    data object ContentNotAvailable : ContentError(
        errorCode = 21_100,
    )

    data object ContentNotDownloadable : ContentError(
        errorCode = 21_200,
    )
}
