package de.cyletra.player.basic.ui.config

import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

interface PlayerBasicUiConfigProvider {
    /**
     * Provides a flow of the currently saved UI configurations (as [PlayerBasicUIConfig] types)
     */
    val savedConfigsFlow: StateFlow<List<PlayerBasicUIConfig>>

    /**
     * Provides the flow of the currently active PlayerBasicUI instance id, the one which UI config set was last set up
     */
    val basicVideoUiActiveInstanceIdFlow: StateFlow<UUID?>

    /**
     * Null when no WithFullscreenMode config is saved. This is not a flow, so each read is
     * one-off.
     */
    val fullscreenConfig: PlayerBasicUIConfig.WithFullscreenMode?
}
