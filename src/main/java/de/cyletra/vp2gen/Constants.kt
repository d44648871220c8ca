/*
 * Holds shared header and error-report tab names, and builds the player service base URL from an
 * optional subdomain and an environment.
 */
package de.cyletra.vp2gen

import de.cyletra.vp2gen.config.PlayerEnvironment

object Constants {
    const val BUGSNAG_PLAYER_TAB = "Player"
    const val BUGSNAG_FPS_TAB = "FPS"

    const val HEADER_NAME_X_DEVICE_TYPE = "x-device-type"
    const val HEADER_NAME_X_DEVICE_ID = "x-device-id"
    const val HEADER_NAME_X_DEVICE_NAME = "x-device-name"
    const val HEADER_NAME_X_AUTH = "x-auth-token"

    @Deprecated("Will get replaced by a safe Controller implementation.")
    var ENVIRONMENT = PlayerEnvironment.PRODUCTION

    /**
     * For example, "api" with PREPROD gives a host beginning "api.player-preprod", while null with
     * PRODUCTION adds neither prefix nor postfix.
     */
    fun baseUrl(forSubdomain: String? = null, environment: PlayerEnvironment = ENVIRONMENT): String {
        val subdomain = forSubdomain.takeIf { it != null }?.let { "$it." }

        val postfix = when (environment) {
            PlayerEnvironment.PREPROD -> "-preprod"
            PlayerEnvironment.DEVELOPMENT -> "-dev"
            else -> null
        }

        return "https://${subdomain ?: ""}player${postfix ?: ""}.streaming.example/"
    }
}
