/*
 * Contract for a cold Flow of millisecond timestamps; PlayerTimeFlowController emits the
 * provider's current time once per second while active.
 */
package de.cyletra.vp2gen.inactivity

import kotlinx.coroutines.flow.Flow

interface PlayerTimeFlowProvider {
    val timeMsFlow: Flow<Long>
}
