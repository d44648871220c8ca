/*
 * Derives a Boolean inactivity signal by comparing the last-interaction timestamp from a clock
 * flow against the remote-config limit.
 */
package de.cyletra.vp2gen.inactivity.model.usecase

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.inactivity.PlayerTimeFlowProvider
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class PlayerIsUserInactiveUseCase(
    private val userInactivityProvider: PlayerUserInactivityProvider,
    private val timeFlowProvider: PlayerTimeFlowProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider
) {
    /**
     * combine first emits once both flows have a value, then again whenever either one changes. A
     * null last-interaction time yields false. The config is read on each emission, so a change to
     * enable or the limit applies at the next tick.
     */
    operator fun invoke(): Flow<Boolean> {
        return userInactivityProvider.lastInteractionTimeMsFlow
            .combine(timeFlowProvider.timeMsFlow) { lastInteractionTimeMs, currentTimeMs ->
                if (lastInteractionTimeMs == null) return@combine false
                // A disabled feature yields false. Otherwise the gap must strictly exceed the
                // limit: with last 1000, limit 60000 and current 61000, 60000 > 60000 is false; at
                // 61001 it becomes true.
                return@combine with(remoteConfigProvider.getRemoteConfig().userInactivity) {
                    if (!enable) {
                        false
                    } else (currentTimeMs - lastInteractionTimeMs > userInactivityLimitMs)
                }
            }
    }
}
