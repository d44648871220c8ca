package de.cyletra.vp2gen.config

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.exception.PlayerUserConfigNotInitializedException
import de.gartenia.player.api.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Controller that manages the current user configuration.
 * Holds and propagates changes to the user configuration value.
 *
 * Provides access to the current user config and emits a flow that provides any changes to the config.
 *
 * @property preferences [PlayerPreferences].
 */
internal class PlayerUserConfigController(
    private val preferences: PlayerPreferences,
    private val playerErrorReportingProvider: PlayerErrorReportingProvider
) : PlayerUserConfigProvider {

    /**
     * Lazy, so preferences are first read when the config or flow is first used, not at
     * construction.
     */
    private val userConfigMutableFlow by lazy {
        MutableStateFlow(preferences.userConfig)
    }

    override val userConfig: User
        get() = userConfigMutableFlow.value
            ?: run {
                // A breadcrumb is left before throwing so the error report keeps context.
                playerErrorReportingProvider.leaveBreadcrumb(
                    "UserConfigController::getUserConfig userConfigMutableFlow.value is null. " +
                            "This should not happen. A user config should be in place always. Further investigation is needed."
                )
                throw PlayerUserConfigNotInitializedException("UserConfig not available.")
            }

    /**
     * Read-only view; it holds null until a config is stored or set.
     */
    override val userConfigFlow: StateFlow<User?>
        get() = userConfigMutableFlow.asStateFlow()

    override fun setUserConfig(userConfig: User) {
        // Persisted before emitting, so a collector woken by the new value already finds it in
        // preferences.
        preferences.userConfig = userConfig
        userConfigMutableFlow.value = userConfig
    }
}
