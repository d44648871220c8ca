/*
 * Callbacks for ad controls; each default returns null, so implementers override only the actions
 * they handle.
 */
package de.cyletra.player.basic.ui.data

import kotlinx.coroutines.Job

interface PlayerUILinearAdActions {
    fun onFullscreenButtonClicked(): Job? = null
    fun onPlayPauseClicked(isPaused: Boolean): Job? = null
    fun onToAdvisorButtonClicked(): Job? = null
}
