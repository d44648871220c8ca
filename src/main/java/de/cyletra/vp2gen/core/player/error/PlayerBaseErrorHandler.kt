/*
 * Classifies playback exceptions into PlayerCoreError values, stops or restarts the player as each
 * kind requires, and reports the result to a listener. handlePlayerError is the entry point: it
 * parses any JSON error body from an HTTP response cause, leaves a breadcrumb, then runs
 * tryHandleAndGetError. That method tries the built-in cases in a fixed order (behind live window,
 * decoder, connectivity, DRM), then a fallback stream switch, and wraps anything left as a
 * PropagationError. Player control goes through the forwarding player on the main dispatcher.
 * Restarts go through an optional suspend callback that must be registered beforehand, or they are
 * skipped.
 */
package de.cyletra.vp2gen.core.player.error

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.exception.MaxParallelStreamsException
import de.cyletra.player.core.model.exception.PlayerDecoderInitializationException
import de.cyletra.player.core.model.offline.RenewableLicense
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.error.ContentError
import de.cyletra.vp2gen.error.DrmError
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.error.ServerSideError
import de.cyletra.vp2gen.exception.PlayerDrmInitialisationException
import de.cyletra.vp2gen.geoblocking.model.PlayerGeoBlockingUnauthorizedException
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.util.getFirstSubCauseOfType
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Open so subclasses can override handlePlayerError and tryHandleAndGetError; the dispatcher
 * parameter lets callers replace the main dispatcher used for player calls.
 */
open class PlayerBaseErrorHandler(
    internal val errorReportingProvider: PlayerErrorReportingProvider,
    private val gson: Gson,
    private val playerConfigProvider: PlayerConfigProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val preferences: PlayerPreferences,
    private val playerErrorListener: PlayerCoreErrorListener,
    internal val cbcForwardingPlayer: CBCForwardingPlayer,
    private val timeProvider: PlayerTimeProvider,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    /**
     * Time of the last decoder error, read and overwritten by isFirstDecoderErrorSinceAWhile;
     * starting at 0 means the first decoder error counts as fresh whenever the provider's time is
     * at least 30 000.
     */
    private var lastDecoderExceptionSystemTime: Long = 0

    /**
     * Invoked after a behind-live-window error, a fresh decoder error or a fallback switch; when
     * null those paths still return their handled error but nothing restarts.
     */
    var restartPlaybackCallback: (suspend () -> Unit)? = null

    /**
     * Finds the first HTTP response-code exception in the cause chain and parses its UTF-8 body
     * into a ServerSideError; returns null when there is no such cause or the JSON is malformed,
     * so callers must treat its code and message as possibly absent.
     */
    private fun extractServerSideError(exception: Exception): ServerSideError? {
        val httpException =
            exception.getFirstSubCauseOfType(HttpDataSource.InvalidResponseCodeException::class)

        return if (httpException != null) {
            val body = httpException.responseBody?.toString(Charsets.UTF_8) ?: return null

            try {
                gson.fromJson(body, ServerSideError::class.java)
            } catch (e: JsonSyntaxException) {
                Timber.e(e, "Failed to parse drm error json! \n $body")
                null
            }
        } else {
            null
        }
    }

    /**
     * Picks the most specific DRM error in priority order: a DRM initialisation failure wins over
     * any HTTP detail, and an HTTP 403 device-limit answer wins over geoblocking, license expiry
     * and a missing live event. Anything unmatched becomes GeneralDrmError carrying the server's
     * code and message.
     */
    private suspend fun getDrmSessionError(exception: Exception, serverSideError: ServerSideError?): PlayerCoreError {
        val drmInitialisationException =
            exception.getFirstSubCauseOfType(PlayerDrmInitialisationException::class)

        if (drmInitialisationException != null) {
            return PlayerCoreError.GeneralDrmError(
                exception,
                errorMessage = "DRM initialization failed! Could be caused by a device not supporting drm scheme."
            )
        }

        val httpException =
            exception.getFirstSubCauseOfType(HttpDataSource.InvalidResponseCodeException::class)

        if (httpException != null) {
            if (httpException.isForbiddenMaxDevicesResponse()) {
                return PlayerCoreError.MaxDevicesInAccountError(
                    MaxParallelStreamsException("Max amount of devices in account reached!", exception),
                    serverSideError?.toErrorCode(), serverSideError?.errorMessage
                )
            }

            if (isForbiddenGeoblockedResponse(httpException.responseCode, serverSideError)) {
                return PlayerCoreError.GeoBlockingError(
                    PlayerGeoBlockingUnauthorizedException(),
                    serverSideError?.toErrorCode(), serverSideError?.errorMessage
                )
            }
        }

        // Only offline playback looks up a stored license, so for an online session this method
        // never returns ExpiredLicenseError.
        if (playerConfigProvider.getPlayerConfig().isOffline) {
            val license = getLicense()

            // A missing license (no current server, or no stored entry with that URL) falls
            // through to the later checks instead of being reported as expired.
            if (license != null && !license.isValid()) {
                return PlayerCoreError.ExpiredLicenseError(exception, errorMessage = serverSideError?.errorMessage)
            }
        }

        if (serverSideError.isLiveEventNotFoundError()) {
            return PlayerCoreError.LiveEventNotFoundError(
                exception,
                errorCode = serverSideError?.toErrorCode(),
                errorMessage = serverSideError?.errorMessage
            )
        }

        return PlayerCoreError.GeneralDrmError(
            exception,
            errorCode = serverSideError?.toErrorCode(),
            errorMessage = serverSideError?.errorMessage
        )
    }

    /**
     * Matches stored offline licenses by the address of the current license server and returns the
     * first match or null.
     */
    private suspend fun getLicense(): RenewableLicense? {
        val licenseServerUrl = videoConfigProvider.getCurrentLicenseServer()?.address ?: return null

        return preferences.getOfflineLicenses().find { it.url == licenseServerUrl }
    }

    open suspend fun handlePlayerError(exception: Exception): PlayerCoreError? {
        val serverSideError = extractServerSideError(exception)

        // The breadcrumb is left before handling, so it is recorded ahead of any breadcrumbs the
        // handling steps add.
        leaveDetailedBreadcrumb(exception)

        val cbcPlayerError = tryHandleAndGetError(exception, serverSideError)

        // The listener is only called when there is an error to report.
        cbcPlayerError?.let { playerErrorListener.onError(it) }

        return cbcPlayerError
    }

    /**
     * Looks only at the direct cause, so a decoder exception nested deeper in the chain is not
     * recognised here.
     */
    private fun isDecoderException(exception: Exception) =
        exception.cause is MediaCodecRenderer.DecoderInitializationException ||
            exception.cause is MediaCodecVideoDecoderException

    private fun isDrmException(exception: Exception) =
        isDrmInitializationException(exception) || isSourceDrmSessionException(exception) ||
            exception is MediaDrmCallbackException

    private fun isDrmInitializationException(exception: Exception): Boolean {
        return exception.getFirstSubCauseOfType(PlayerDrmInitialisationException::class) != null
    }

    /**
     * Returns true when at least MIN_TIME_BETWEEN_DECODER_EXCEPTIONS_TO_RETRY ms passed since the
     * previous decoder error. The timestamp is updated on every call, even one returning false:
     * errors at 100 000, 120 000 and 140 000 ms each give a delta of 20 000, so the second and
     * third both count as consecutive.
     */
    private fun isFirstDecoderErrorSinceAWhile(): Boolean {
        val currentTime = timeProvider.currentTimeInMs

        val delta = currentTime - lastDecoderExceptionSystemTime

        lastDecoderExceptionSystemTime = currentTime

        return delta >= MIN_TIME_BETWEEN_DECODER_EXCEPTIONS_TO_RETRY
    }

    /**
     * Requires HTTP 403 plus a parsed error code in the geoblocking range; a 403 whose body did
     * not parse to a code is never treated as geoblocking.
     */
    private fun isForbiddenGeoblockedResponse(httpCode: Int, errorResponse: ServerSideError?): Boolean {
        val errorCode = errorResponse?.errorCode

        return httpCode == HttpURLConnection.HTTP_FORBIDDEN && errorCode != null &&
            errorCode.isInGeoBlockingErrorCodeRange()
    }

    /**
     * The body must contain the literal "forbidden.by.devicecheck" and the status must be 403; the
     * body is decoded as UTF-8 on each call.
     */
    private fun HttpDataSource.InvalidResponseCodeException.isForbiddenMaxDevicesResponse(): Boolean {
        return this.responseBody.toString(Charsets.UTF_8).contains(
            "forbidden.by.devicecheck"
        ) && this.responseCode == HttpURLConnection.HTTP_FORBIDDEN
    }

    private fun Int.isInGeoBlockingErrorCodeRange(): Boolean {
        // Covers the hundred codes from the Geoblocking base up to base plus 99; base plus 100
        // falls outside.
        return this >= DrmError.Geoblocking.errorCode && this < (DrmError.Geoblocking.errorCode + 100)
    }

    /**
     * Needs both the NoContent code and the exact message "liveevent.not.found"; a null receiver
     * gives false.
     */
    private fun ServerSideError?.isLiveEventNotFoundError(): Boolean {
        if (this == null) return false
        return this.errorCode == ContentError.NoContent.errorCode && this.errorMessage == "liveevent.not.found"
    }

    /**
     * True for a PlaybackException whose error code lies in 6000..6999, or for an
     * ExoPlaybackException of source type whose source exception is a DrmSessionException.
     */
    private fun isSourceDrmSessionException(exception: Exception): Boolean {
        if (exception is PlaybackException && exception.errorCode in 6000..6999) {
            return true
        }

        if (exception is ExoPlaybackException && exception.type == ExoPlaybackException.TYPE_SOURCE &&
            exception.sourceException is DrmSession.DrmSessionException
        ) {
            return true
        }

        return false
    }

    /**
     * For an HTTP response-code cause the breadcrumb includes message, URI, status, UTF-8 body and
     * the full exception; any other exception is logged by its toString.
     */
    private fun leaveDetailedBreadcrumb(exception: Exception) {
        val httpException =
            exception.getFirstSubCauseOfType(HttpDataSource.InvalidResponseCodeException::class)

        if (httpException != null) {
            val message = httpException.responseMessage
            val uri = httpException.dataSpec.uri
            val code = httpException.responseCode
            val body = httpException.responseBody.toString(Charsets.UTF_8)

            errorReportingProvider.leaveBreadcrumb(
                "CBCPlayer::handlePlayerError with cause of InvalidRequestResponseCodeException:\n " +
                    "message: $message,\n " +
                    "uri: $uri,\n " +
                    "responseCode: $code,\n " +
                    "body: $body,\n " +
                    "fullException: $exception"
            )
        } else {
            errorReportingProvider.leaveBreadcrumb("CBCPlayer::handlePlayerError $exception")
        }
    }

    /**
     * Decides whether the DRM stop also releases the player: true only for an HTTP 4xx or 5xx
     * cause whose body parsed to a server error code. Example: a 403 with a parsed code gives
     * true; a 500 with an unparseable body, or no HTTP cause at all, gives false.
     */
    private fun shouldStopOnError(exception: Exception, serverSideError: ServerSideError?): Boolean {
        val httpException =
            exception.getFirstSubCauseOfType(HttpDataSource.InvalidResponseCodeException::class)

        if (httpException != null) {
            val code = httpException.responseCode
            // client (4xx) or server (5xx) error with a parsed server side error code
            if (code in 400 until 600 &&
                serverSideError?.errorCode != null
            ) {
                return true
            }
        }
        return false
    }

    /**
     * An exception matching several checks is handled by the first one, so a DRM failure caused by
     * a socket timeout is reported as a connectivity issue. Returns null when no check applies, so
     * the caller can try the fallback stream. The default serverSideError is computed only when no
     * value is passed, which parses the body again.
     */
    private suspend fun tryBasePlayerHandleAndGetError(
        exception: Exception,
        serverSideError: ServerSideError? = extractServerSideError(exception)
    ): PlayerCoreError? {

        if (isBehindLiveWindowException(exception)) {
            errorReportingProvider.leaveBreadcrumb("got BehindLiveWindowException")
            restartPlaybackCallback?.invoke()
            return PlayerCoreError.HandledBehindLiveWindowError(exception)
        }

        if (isDecoderException(exception)) {
            // A fresh decoder error stops the player without releasing it and restarts playback. A
            // repeat within the window stops it through stopOnError and is returned as
            // consecutive, with no restart.
            if (isFirstDecoderErrorSinceAWhile()) {
                // cbcForwardingPlayer is accessed on the main dispatcher
                withContext(mainDispatcher) {
                    cbcForwardingPlayer.stopOnError(exception, false)
                }

                restartPlaybackCallback?.invoke()
                val error = PlayerDecoderInitializationException(
                    exception.message ?: "DECODER_INITIALIZATION_FAILED",
                    exception
                )
                return PlayerCoreError.HandledDecodeInitializationError(error)
            } else {
                stopOnError(exception)
                val error = PlayerDecoderInitializationException(
                    exception.message ?: "DECODER_INITIALIZATION_FAILED",
                    exception
                )
                return PlayerCoreError.ConsecutiveDecodeInitializationError(error)
            }
        }

        if (isConnectivityIssue(exception)) {
            errorReportingProvider.leaveBreadcrumb("Connectivity issue while playing content.")
            stopOnError(exception)
            return PlayerCoreError.ConnectivityIssueError(exception)
        }

        if (isDrmException(exception)) {
            // The release flag comes from shouldStopOnError, so a server-reported 4xx/5xx failure
            // releases the player while other DRM errors only stop it.
            val withRelease = shouldStopOnError(exception, serverSideError)
            stopOnError(exception, withRelease)
            errorReportingProvider.leaveBreadcrumb("got DrmSession.DrmSessionException")
            return getDrmSessionError(exception, serverSideError)
        }

        return null
    }

    suspend fun trySwitchOnFallbackStream(
        exception: Exception,
        serverSideError: ServerSideError? = null
    ): PlayerCoreError? {
        // The video config provider reports whether a fallback stream was available and switched
        // to; false leaves the exception unhandled here.
        val canHandleException : Boolean =
            videoConfigProvider.switchToFallbackStream()

        if (!canHandleException) {
            return null
        } else {
            errorReportingProvider.leaveBreadcrumb("Switching to fallback stream")
            restartPlaybackCallback?.invoke()
                return PlayerCoreError.HandledPropagationError(
                    exception,
                    errorMessage = serverSideError?.errorMessage
                )
            }
    }

    /**
     * Replaces any previously set callback, so only one is kept.
     */
    fun addRestartPlaybackCallback(callback: suspend () -> Unit) {
        restartPlaybackCallback = callback
    }

    /**
     * ExoPlaybackException is matched before the PlaybackException branch, so for it only the
     * source type and source exception decide; the error code and cause checks apply only to other
     * PlaybackException instances.
     */
    fun isBehindLiveWindowException(exception: Exception) =
        when (exception) {
            is BehindLiveWindowException -> true
            is ExoPlaybackException -> {
                exception.type == ExoPlaybackException.TYPE_SOURCE &&
                    exception.sourceException is BehindLiveWindowException
            }
            is PlaybackException -> exception.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW ||
                exception.cause is BehindLiveWindowException
            else -> false
        }

    /**
     * Walks the cause chain once per type, in list order, and stops at the first match after
     * leaving a breadcrumb with its message.
     */
    fun isConnectivityIssue(exception: Exception): Boolean {
        val connectivityExceptions = listOf(
            SocketTimeoutException::class,
            UnknownHostException::class,
            ConnectException::class
        )

        connectivityExceptions.forEach {
            val foundSubCause =
                exception.getFirstSubCauseOfType(it)

            if (foundSubCause != null) {
                errorReportingProvider.leaveBreadcrumb("Connectivity Issue: ${foundSubCause.message}")

                return true
            }
        }

        return false
    }

    /**
     * Runs on the main dispatcher: it pauses first, then stops the forwarding player, releasing it
     * only when withRelease is true.
     */
    suspend fun stopOnError(cause: Throwable, withRelease: Boolean = false) {
        // cbcForwardingPlayer is accessed on the main dispatcher
        withContext(mainDispatcher) {
            errorReportingProvider.leaveBreadcrumb("CBCPlayerBase.stopOnError")
            cbcForwardingPlayer.setPlayWhenReady(false)
            cbcForwardingPlayer.stopOnError(cause, withRelease)
        }
    }

    /**
     * In this class the result is never null: base handling first, then the fallback switch, then
     * PropagationError with the server's code and message. Subclasses overriding it may return
     * null, which makes handlePlayerError skip the listener.
     */
    open suspend fun tryHandleAndGetError(
        exception: Exception,
        serverSideError: ServerSideError?
    ): PlayerCoreError? {
        tryBasePlayerHandleAndGetError(exception, serverSideError)?.let {
            return it
        }

        val playerCoreError = trySwitchOnFallbackStream(exception, serverSideError)

        if (playerCoreError == null) {
            return PlayerCoreError.PropagationError(
                exception,
                serverSideError?.toErrorCode(),
                errorMessage = serverSideError?.errorMessage
            )
        }

        return playerCoreError
    }

    companion object {
        /**
         * Thirty seconds, compared against differences of timeProvider.currentTimeInMs.
         */
        const val MIN_TIME_BETWEEN_DECODER_EXCEPTIONS_TO_RETRY:Long = 30_000
    }
}
