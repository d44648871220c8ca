package de.cyletra.vp2gen.error

import de.cyletra.vp2gen.offline.model.PlayerOfflineException

/**
 * @property[throwable] the error that occurred.
 * @property[coreErrorCode] the errorCode of this error.
 * @property[serverSideErrorMessage] stores the server side information.
 */
open class PlayerCoreError(
    val throwable: Throwable,
    val coreErrorCode: CoreErrorCode,
    val serverSideErrorMessage: String? = null,
) {

    /** Decoder initialization failure, this has been handled by the player already. */
    class HandledDecodeInitializationError(throwable: Throwable) :
        PlayerCoreError(throwable, ClientError.DecoderInitialization)

    /** Decoder initialization failure, this has not been handled by the player.  */
    class ConsecutiveDecodeInitializationError(
        throwable: Throwable
    ) : PlayerCoreError(throwable, ClientError.DecoderInitialization)

    /** Failed to start stream, because max count of devices in account has exceeded. */
    class MaxDevicesInAccountError(
        throwable: Throwable,
        errorCode: CoreErrorCode? = null,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, errorCode ?: ClientError.MaxConcurrentStreams, errorMessage)

    /** Geo-blocked DRM error. */
    class GeoBlockingError(
        throwable: Throwable,
        errorCode: CoreErrorCode? = null,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, errorCode ?: DrmError.Geoblocking, errorMessage)

    /**
     * Thrown when the player has fallen behind the live window.
     * Handled by a reset.
     */
    class HandledBehindLiveWindowError(throwable: Throwable) :
        PlayerCoreError(throwable, ClientError.BehindLiveWindow)

    /**
     * Error with drm security level. Handled by downgrading to sd-level.
     */
    class HandledSecurityLevelError(
        throwable: Throwable,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, DrmError.SecurityLevelDowngrade, errorMessage)

    /**
     * Security level currently insufficient to play this event.
     */
    class InsufficientSecurityLevelError(
        throwable: Throwable,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, DrmError.SecurityLevelInsufficient, errorMessage)

    /**
     * Security level error again after downgrading to sd-level.
     */
    class ConsecutiveSecurityLevelError(
        throwable: Throwable,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, DrmError.SecurityLevelConsecutive, errorMessage)

    /**
     * General error, handled by playing a fallback stream.
     */
    class HandledPropagationError(
        throwable: Throwable,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, CoreErrorCode.Fallback, errorMessage)

    /**
     * Fallback for reporting every other [throwable] to the error-report.
     */
    class PropagationError(
        throwable: Throwable,
        errorCode: CoreErrorCode? = null,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, errorCode ?: CoreErrorCode.Fallback, errorMessage)

    /**
     * Connectivity issues
     */
    class ConnectivityIssueError(throwable: Throwable) : PlayerCoreError(throwable, ClientError.Connection)

    /**
     * Live event not found.
     */
    class LiveEventNotFoundError(
        throwable: Throwable,
        errorCode: CoreErrorCode? = null,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, errorCode ?: DrmError.Fallback, errorMessage)

    /**
     * Expired license error.
     */
    class ExpiredLicenseError(
        throwable: Throwable,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, DrmError.LicenseExpired, errorMessage)

    /**
     * Invalid lifecycle state error.
     */
    class InvalidLifecycleStateError(throwable: Throwable) : PlayerCoreError(throwable, ClientError.InvalidLifecycle)

    /**
     * General drm error.
     */
    class GeneralDrmError(
        throwable: Throwable,
        errorCode: CoreErrorCode? = null,
        errorMessage: String? = null
    ) : PlayerCoreError(throwable, errorCode ?: DrmError.Fallback, errorMessage)

    /**
     * Errors while handling offline assets.
     * @property[throwable] the offline exception.
     */
    sealed class OfflineError(
        throwable: Throwable
    ) : PlayerCoreError(throwable, ClientError.General) {
        /**
         * Offline DRM license error, see [PlayerOfflineException.PlayerOfflineLicenseException].
         */
        class OfflineLicenseError(cause: PlayerOfflineException.PlayerOfflineLicenseException) : OfflineError(cause)

        /**
         * Insufficient free space
         */
        class InsufficientSpaceError(exception: PlayerOfflineException.PlayerOfflineInsufficientSpaceException) :
            OfflineError(exception)

        /**
         * Generic error.
         */
        class GenericOfflineError(cause: Throwable) : OfflineError(cause)
    }
}
