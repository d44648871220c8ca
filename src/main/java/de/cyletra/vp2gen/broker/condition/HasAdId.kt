/*
 * A condition that holds when the player state carries an ad id.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class HasAdId : AbstractCondition {

    override suspend fun isMet(playerState: PlayerState?) = playerState?.adId != null

}
