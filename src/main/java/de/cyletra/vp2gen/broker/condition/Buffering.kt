/*
 * A condition that holds only while the reported player state is buffering; a null state never
 * matches.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.model.meta.PlayerState.State.BUFFERING

class Buffering : AbstractCondition {

    override suspend fun isMet(playerState: PlayerState?): Boolean =
        playerState?.state == BUFFERING
}
