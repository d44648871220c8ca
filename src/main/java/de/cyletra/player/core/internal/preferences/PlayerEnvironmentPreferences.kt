/*
 * Stores the selected player environment as its enum constant name under one preference key and
 * parses it back.
 */
package de.cyletra.player.core.internal.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.config.PlayerEnvironment

class PlayerEnvironmentPreferences(
    private val sharedPreferences: SharedPreferences,
    private val errorReportingProvider: PlayerErrorReportingProvider
) {

    fun getEnvironment(): PlayerEnvironment? {
        return sharedPreferences.getString(KEY_PLAYER_ENVIRONMENT, null)
            ?.let { environmentStringValue ->
                try {
                    // valueOf throws for a name with no matching constant, for example after a
                    // constant is renamed.
                    PlayerEnvironment.valueOf(environmentStringValue)
                } catch (e: IllegalArgumentException) {
                    // report returns Unit, so run yields null as the result for an unparseable
                    // value after it has been reported.
                    errorReportingProvider.report(e).run {
                        null
                    }
                }
            }
    }

    fun setEnvironment(environment: PlayerEnvironment) {
        sharedPreferences.edit {
            // Storing the name keeps the value readable by valueOf in getEnvironment.
            putString(KEY_PLAYER_ENVIRONMENT, environment.name)
        }
    }

    companion object {
        private const val KEY_PLAYER_ENVIRONMENT = "playerEnvironment"
    }
}
