package de.cyletra.player.core.internal.environment

import android.content.SharedPreferences
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.preferences.PlayerEnvironmentPreferences
import de.cyletra.player.core.model.config.PlayerEnvironment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class PlayerEnvironmentController(
    sharedPreferences: SharedPreferences,
    @Suppress("MemberVisibilityCanBePrivate")
    val errorReportingProvider: PlayerErrorReportingProvider,
    val preferences: PlayerEnvironmentPreferences = PlayerEnvironmentPreferences(
        sharedPreferences,
        errorReportingProvider,
    ),
) : PlayerEnvironmentProvider {

    public companion object {
        /**
         * When set, the base URL of every player host in place of the vendor's (the app's
         * development environment sets its own server's).
         */
        var baseUrlOverride: String? = null

        /**
         * Returns the base URL of the TVNow APIs.
         *
         * @param forSubdomain Optional subdomain prepended to the host.
         * @param environment Player environment for which a base URL should be returned.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun baseUrl(forSubdomain: String? = null, environment: PlayerEnvironment): String =
            baseUrlOverride ?: buildString {
                append("https://")
                forSubdomain?.let {
                    append("$it.")
                }
                append("player")
                // Any other environment adds no suffix.
                when (environment) {
                    PlayerEnvironment.PREPROD -> append("-preprod")
                    PlayerEnvironment.DEVELOPMENT -> append("-dev")
                    else -> {}
                }
                append(".tvnow.de/")
            }
    }

    /**
     * Lazy, so preferences are first read on the first environment access, not at construction.
     */
    private val environmentState = lazy {
        MutableStateFlow(preferences.getEnvironment() ?: PlayerEnvironment.PRODUCTION)
    }

    override val environment: PlayerEnvironment
        get() = environmentState.value.value

    override val environmentFlow: StateFlow<PlayerEnvironment>
        get() = environmentState.value.asStateFlow()

    override fun setEnvironment(environment: PlayerEnvironment) {
        // Stored first, then emitted; setting an equal value emits nothing because StateFlow skips
        // duplicates.
        preferences.setEnvironment(environment)
        environmentState.value.value = environment
    }

    /**
     * Uses the environment at call time, so the result changes after setEnvironment.
     */
    override fun baseUrl(forSubdomain: String?): String = baseUrl(
        forSubdomain = forSubdomain,
        environment = environment,
    )
}
