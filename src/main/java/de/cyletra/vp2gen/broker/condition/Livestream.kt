/*
 * A condition that checks the isLivestream flag of the current video config instead of its stream
 * type. It reads the injected provider on every call.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerState
import org.koin.core.component.inject

class Livestream : AbstractCondition, PlayerCoreContextAwareKoinComponent {

    private val videoConfigController: PlayerVideoConfigProvider by inject()

    override suspend fun isMet(playerState: PlayerState?): Boolean {
        val videoConfig = videoConfigController.getVideoConfig()
        // A missing config gives false.
        return videoConfig?.isLivestream == true
    }
}
