/*
 * Extends the base error handling for exceptions whose cause the utility check flags: it tries to
 * downgrade the video config to SD and restart playback. If the downgrade fails, it stops playback
 * and chooses the error by whether an SD downgrade already happened. All other exceptions get the
 * base class's handling unchanged.
 */
package de.cyletra.vp2gen.core.player.error

import com.google.gson.Gson
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.error.ServerSideError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.util.causeIsRecoverableExoplayerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VideoPlayerErrorHandler(
    errorReportingProvider: PlayerErrorReportingProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    gson: Gson,
    playerConfigProvider: PlayerConfigProvider,
    preferences: PlayerPreferences,
    playerErrorListener: PlayerCoreErrorListener,
    cbcForwardingPlayer: CBCForwardingPlayer,
    timeProvider: PlayerTimeProvider,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerBaseErrorHandler(
    errorReportingProvider,
    gson,
    playerConfigProvider,
    videoConfigProvider,
    preferences,
    playerErrorListener,
    cbcForwardingPlayer,
    timeProvider,
    mainDispatcher,
) {

    /**
     * Holds a single callback, so a later set replaces the earlier one. It runs only after a
     * successful SD switch, and before restartPlaybackCallback.
     */
    private var afterSwitchToSdCallback: (() -> Unit)? = null

    private suspend fun thenSwitchToSd(): Boolean {
        return videoConfigProvider.switchToSD()
    }

    fun setAfterSwitchToSdCallback(callback: () -> Unit) {
        afterSwitchToSdCallback = callback
    }

    override suspend fun tryHandleAndGetError(
        exception: Exception,
        serverSideError: ServerSideError?
    ): PlayerCoreError? {
        // This flag alone picks the branch: true takes the SD fallback, and false goes to the base
        // handler.
        val isSecurityLevelError = exception.causeIsRecoverableExoplayerException()

        return when {
            isSecurityLevelError -> {
                // The result of this switch attempt decides the outcome. True counts as handled
                // and restarts playback, so the caller gets HandledSecurityLevelError instead of a
                // fatal error.
                if (thenSwitchToSd()) {
                    errorReportingProvider.leaveBreadcrumb("Switching to SD because of MediaCodec.CryptoException")
                    // Either callback may be unset; the ?. call then skips it without changing the
                    // returned error.
                    afterSwitchToSdCallback?.invoke()
                    restartPlaybackCallback?.invoke()
                    PlayerCoreError.HandledSecurityLevelError(
                        throwable = exception,
                        errorMessage = serverSideError?.errorMessage
                    )
                } else {
                    // Playback is stopped before the failure is classified, so both failure errors
                    // follow a stop.
                    stopOnError(exception)
                    // A null result counts like false, so an unknown downgrade state becomes
                    // InsufficientSecurityLevelError rather than the consecutive error.
                    if (videoConfigProvider.hasSwitchedToSd() == true) {
                        errorReportingProvider.leaveBreadcrumb("Consecutive MediaCodec.CryptoException after SD downgrade.")
                        PlayerCoreError.ConsecutiveSecurityLevelError(
                            throwable = exception,
                            errorMessage = serverSideError?.errorMessage
                        )
                    } else {
                        errorReportingProvider.leaveBreadcrumb("Unrecoverable MediaCodec.CryptoException.The security level or the output protection levels of the device is not \nsufficient to meet the license requirements.")
                        PlayerCoreError.InsufficientSecurityLevelError(
                            throwable = exception,
                            errorMessage = serverSideError?.errorMessage
                        )
                    }
                }
            }

            else -> {
                // Exceptions that are not flagged get exactly the base class's result, including a
                // possible null.
                super.tryHandleAndGetError(exception, serverSideError)
            }
        }
    }
}
