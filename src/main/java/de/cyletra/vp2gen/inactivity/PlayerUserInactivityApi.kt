package de.cyletra.vp2gen.inactivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/**
 * Tracks user interaction times, in milliseconds, so inactivity can be detected.
 */
interface PlayerUserInactivityApi {

    /**
     * A StateFlow always holds a value and hands new collectors the latest one at once.
     */
    val lastInteractionTimeMsFlow: StateFlow<Long?>

    /**
     * Interaction is sampled.
     */
    val lastInteractionTimeMsSampledFlow: Flow<Long?>

    /**
     * Indicates if the user is inactive or not.
     */
    val isUserInactiveFlow: Flow<Boolean>

    /**
     * To be called when the user interacts with the player. For example:
     *
     * - Touch
     * - Set video quality
     * - Etc.
     */
    suspend fun onUserInteraction()

    /**
     * The time until the user is auto logged out for inactivity.
     * When null, the auto logout feature is disabled.
     */
    suspend fun getUserInactivityLimit(): Duration?

    suspend fun getContinueDialogDuration(): Duration?
}
