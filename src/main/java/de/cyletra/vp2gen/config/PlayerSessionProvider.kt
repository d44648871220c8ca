/*
 * Keeps a player session in memory and in preferences, and renews its access token through a
 * callback once the token nears expiry. Each read switches to the dispatcher, takes the mutex,
 * then checks, renews and stores the session. setSession takes the same mutex, so a renewal and an
 * explicit set never overlap. Methods ending in Locked expect the caller to already hold the
 * mutex.
 */
package de.cyletra.vp2gen.config

import androidx.annotation.VisibleForTesting
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.exception.PlayerException
import de.cyletra.vp2gen.util.nullIfEmpty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class PlayerSessionProvider(
    private val preferences: PlayerPreferences,
    private val playerSessionCallback: PlayerSessionCallback,
    private val timeProvider: PlayerTimeProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Guards currentSession and the stored session. A kotlinx Mutex is not reentrant, so code that
     * already holds it must call the Locked variants rather than setSession or getSession.
     */
    private var sessionMutex = Mutex()

    /**
     * In-memory copy of the session; while it is null, getSessionLocked falls back to the session
     * in preferences.
     */
    private var currentSession: PlayerSession? = null

    suspend fun accessToken(): String? = getSession()?.accessToken

    internal suspend fun hasAccessToken(): Boolean = !getSession()?.accessToken.isNullOrEmpty()

    suspend fun setSession(value: PlayerSession?) {
        sessionMutex.withLock {
            setSessionLocked(value)
        }
    }

    private suspend fun getSession(): PlayerSession? = withContext(dispatcher) {
        // We have to prevent any access to the token during a renewal process.
        // Otherwise we could re-use an old token.
        sessionMutex.withLock {
            getSessionLocked()
        }
    }

    private suspend fun getSessionLocked(): PlayerSession? {
        var session = currentSession ?: preferences.getSession()

        // Renewal starts safetyThreshold seconds early: with exp 1000, the token is renewed from
        // time 990 on. A session without exp gets 0 here, so it is renewed on every read.
        val expTime = if (session != null && session.exp != null) {
            session.exp!! - safetyThreshold
        } else {
            0L
        }

        if (session == null || timeProvider.currentTimeInSeconds >= expTime) {
            errorReportingProvider.leaveBreadcrumb("PlayerSessionProvider::getSession token outdated.")

            val token = playerSessionCallback.onPlayerAccessTokenRequested()
                ?.nullIfEmpty()

            // When the token is null, session keeps its old value, so an expired session is still
            // returned and cached.
            if (session != null && token == null) {
                errorReportingProvider.report(
                    PlayerException(
                        "Providing no token is not allowed if a session " +
                            "is initialised before in the PlayerBuilder build " +
                            "or during the onPlayerAccessTokenRequested callback.",
                    ),
                )
            }

            if (token == null) {
                errorReportingProvider.leaveBreadcrumb("PlayerSessionProvider::getSession token renew failed. Client responded with null token.")
            } else {
                session = PlayerSession(token)
                errorReportingProvider.leaveBreadcrumb("PlayerSessionProvider::getSession token renewed.")
            }
        }

        // Calls setSessionLocked because this path already holds the mutex.
        if (session != currentSession) {
            setSessionLocked(session)
        }

        return session
    }

    private suspend fun setSessionLocked(value: PlayerSession?) {
        withContext(dispatcher) {
            // A null value is written to preferences again even when the cache is already null.
            if (value != currentSession || value == null) {
                preferences.setSession(value)
                currentSession = value
            }
        }
    }

    companion object {
        // Defines the time in seconds that the PlayerSessionProvider
        // uses as pre-expiry time buffer to renew the access token.
        @VisibleForTesting
        internal const val safetyThreshold = 10L
    }
}
