/*
 * Contract for receiving configuration changes and exposing them as a flow.
 */
package de.cyletra.vp2gen.core.player

import android.content.res.Configuration
import kotlinx.coroutines.flow.Flow

interface PlayerConfigurationChangeProvider {
    fun onConfigurationChanged(newConfig: Configuration)
    val configurationChangeFlow: Flow<Configuration>
}
