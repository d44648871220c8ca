/*
 * Offline-playback errors are modelled as nested subclasses of one open exception built on
 * PlayerException, each with a fixed or formatted message. The cases are missing license server or
 * manifest URLs, failed download preparation, failed extraction, lack of storage, and license
 * fetch or renew failures. License failures share an abstract parent so callers can catch them
 * together. DownloadHelperException extends IllegalStateException instead, so catching
 * PlayerOfflineException does not catch it.
 */
package de.cyletra.vp2gen.offline.model

import de.cyletra.player.core.model.exception.PlayerException

open class PlayerOfflineException(message: String, cause: Throwable? = null) : PlayerException(message, cause) {

    class PlayerMissingLicenseServerException :
        PlayerOfflineException("The license server url of the selected manifest is null.")

    class PlayerRenewCurrentLicenseMissingManifestException :
        PlayerOfflineException("The manifestUrl of the selected manifest is null.")

    class DownloadHelperException(message: String? = null) : IllegalStateException(message)

    /**
     * A null id or uri is printed as "null" in the message, and throwable is kept both as a
     * property and as the cause.
     */
    class PlayerPrepareDownloadFailedException(val id: String?, val uri: String?, val throwable: Throwable) :
        PlayerOfflineException(message = "Prepare download of content $id failed $uri", cause = throwable)

    class PlayerOfflineExtractionFailedException(id: String?, cause: Throwable? = null) :
        PlayerOfflineException("Could not extract OfflineDownload from Download of content with id $id.", cause)

    /**
     * The three byte counts only feed the message text; nothing checks that they agree with each
     * other.
     */
    class PlayerOfflineInsufficientSpaceException(
        freeBytes: Long,
        bytesRequired: Long,
        movieSize: Long
    ) : PlayerOfflineException(
        "Insufficient free space. The system has $freeBytes free bytes left. " +
            "$bytesRequired bytes additional space is needed. Overall size of the content is $movieSize."
    )

    abstract class PlayerOfflineLicenseException(message: String, cause: Throwable? = null) :
        PlayerOfflineException(message = message, cause = cause)

    /**
     * A non-null message replaces the default text, and id is used only inside that default.
     */
    class PlayerLicenseFetchFailedException(
        id: String,
        cause: Throwable? = null,
        message: String? = null
    ) : PlayerOfflineLicenseException(
        message = message ?: "Could not fetch license of content $id.",
        cause = cause
    )

    class PlayerLicenseRenewFailedException(message: String) :
        PlayerOfflineLicenseException(message = message)
}
