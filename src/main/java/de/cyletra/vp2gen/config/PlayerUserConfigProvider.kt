/*
 * Contract for reading the current user config, observing its changes and replacing it.
 */
package de.cyletra.vp2gen.config

import de.gartenia.player.api.User
import kotlinx.coroutines.flow.StateFlow

interface PlayerUserConfigProvider {
    val userConfig: User

    val userConfigFlow: StateFlow<User?>

    fun setUserConfig(userConfig: User)
}
