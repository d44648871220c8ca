/*
 * Holds HTTP header names and error-reporting tab names, and resolves the player environment and
 * base URL from the Koin container. When that lookup fails with a missing definition, a closed
 * scope or an uninitialized property, both fall back to production values. The first fallback of
 * each kind is sent to the error reporter and later ones go to Timber. Reporting is guarded, so a
 * reporter that fails only causes logging.
 */
package de.cyletra.player.core.internal

import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.environment.PlayerEnvironmentController
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.config.PlayerEnvironment
import org.koin.core.error.ClosedScopeException
import org.koin.core.error.NoDefinitionFoundException
import timber.log.Timber

internal object Constants {

    const val HEADER_NAME_X_DEVICE_TYPE = "x-device-type"
    const val HEADER_NAME_X_DEVICE_NAME = "x-device-name"
    const val HEADER_NAME_X_DEVICE_ID = "x-device-id"
    const val HEADER_NAME_X_AUTH = "x-auth-token"

    const val BUGSNAG_PLAYER_TAB = "Player"
    const val BUGSNAG_FPS_TAB = "FPS"

    private class PlayerConstantEnvironmentException : IllegalStateException(
        "Error while retrieving PlayerEnvironmentProvider with Koin in " +
            "defaultEnvironment." +
            "This should only happen during tests.",
    )

    private class PlayerConstantBaseUrlException : IllegalStateException(
        "Error while retrieving PlayerEnvironmentProvider with Koin in " +
            "defaultBaseUrl." +
            "This should only happen during tests.",
    )

    /**
     * This is resolved lazily on the first report, so Koin is only queried for it once a fallback
     * is taken. If this lookup throws, reportError catches the failure and the lazy initializer
     * runs again on the next access.
     */
    private val errorReporter by lazy {
        PlayerCoreInternalKoinContext.koin.get<PlayerErrorReportingProvider>()
    }

    // Each fallback is reported only once; later failures are only logged
    private var baseUrlErrorLogged = false
    private var environmentErrorLogged = false

    /**
     * This is a getter rather than a stored value, so each read asks the currently registered
     * provider; for example, a read that hits UninitializedPropertyAccessException yields
     * PRODUCTION.
     */
    val ENVIRONMENT: PlayerEnvironment
        get() {
            return try {
                PlayerCoreInternalKoinContext.koin.get<PlayerEnvironmentProvider>().environment
            } catch (e: NoDefinitionFoundException) {
                fallbackEnvironment()
            } catch (e: ClosedScopeException) {
                fallbackEnvironment()
            } catch (e: UninitializedPropertyAccessException) {
                fallbackEnvironment()
            }
        }

    /**
     * This always returns PRODUCTION; the flag only decides between reporting the error and
     * plainly logging it.
     */
    private fun fallbackEnvironment(): PlayerEnvironment {
        if (environmentErrorLogged) {
            Timber.e(PlayerConstantEnvironmentException())
        } else {
            reportError(PlayerConstantEnvironmentException())
            environmentErrorLogged = true
        }
        return PlayerEnvironment.PRODUCTION
    }

    /**
     * forSubdomain goes unchanged to the provider or, after a failure, to
     * PlayerEnvironmentController together with PRODUCTION, so both paths build the URL from the
     * same argument.
     */
    fun baseUrl(forSubdomain: String? = null): String {
        return try {
            PlayerCoreInternalKoinContext.koin.get<PlayerEnvironmentProvider>().baseUrl(forSubdomain)
        } catch (e: NoDefinitionFoundException) {
            fallbackBaseUrl(forSubdomain)
        } catch (e: ClosedScopeException) {
            fallbackBaseUrl(forSubdomain)
        } catch (e: UninitializedPropertyAccessException) {
            fallbackBaseUrl(forSubdomain)
        }
    }

    private fun fallbackBaseUrl(forSubdomain: String?): String {
        if (baseUrlErrorLogged) {
            Timber.e(PlayerConstantBaseUrlException())
        } else {
            reportError(PlayerConstantBaseUrlException())
            baseUrlErrorLogged = true
        }
        return PlayerEnvironmentController.baseUrl(forSubdomain, PlayerEnvironment.PRODUCTION)
    }

    /**
     * runCatching keeps a reporter failure from escaping the fallback path; when that happens,
     * both the original error and the reporter's own failure are logged.
     */
    private fun reportError(error: IllegalStateException) {
        runCatching { errorReporter.report(error) }
            .onFailure {
                Timber.e(error)
                Timber.e(it)
            }
    }
}
