/*
 * A condition that holds when the video config currently provided is of the FAST stream type. The
 * provider is injected through Koin and queried again on every evaluation, and the player state is
 * ignored.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerState
import org.koin.core.component.inject

class Fast : AbstractCondition, PlayerCoreContextAwareKoinComponent {

    private val videoConfigController: PlayerVideoConfigProvider by inject()

    override suspend fun isMet(playerState: PlayerState?): Boolean {
        val videoConfig = videoConfigController.getVideoConfig()
        // A missing config gives false.
        return videoConfig?.type == StreamType.FAST
    }
}
