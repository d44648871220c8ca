/*
 * Forwards changes of the selected video quality to plugins as PreferredVideoQualityChanged
 * events. The flow is collected in a coroutine launched on the caller's scope, and cancelling the
 * returned Job stops it.
 */
package de.cyletra.vp2gen.core.player.usecase

import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.PreferredVideoQualityChanged
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Monitors changes of the selected video quality and fires corresponding events
 */
class PlayerSendVideoQualityChangedEventUseCase(
    private val videoQualityProvider: PlayerVideoQualityProvider,
    private val eventManager: PluginEventManager,
) {
    operator fun invoke(scope: CoroutineScope) : Job{
        return scope.launch {
            videoQualityProvider.selectedQualityFlow
                .drop(1) // Drops the initially selected Quality
                .distinctUntilChanged()
                .collect {
                    // Null selections fire nothing but still pass distinctUntilChanged, so A,
                    // null, A after the first value fires A twice.
                    if (it != null) {
                        eventManager.fireEvent(PreferredVideoQualityChanged(it))
                    }
                }
        }
    }
}
