/*
 * Exposes the player's user-inactivity API by delegating to three collaborators. Limits and dialog
 * durations come from the remote config's userInactivity section. Interaction reports and
 * timestamp flows go through the inactivity controller, and the inactive flag comes from the use
 * case. The suspend calls switch to the injected IO dispatcher before touching config or
 * controller, and every entry point logs its name through Timber.
 */
package de.cyletra.vp2gen.inactivity

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.inactivity.model.usecase.PlayerIsUserInactiveUseCase
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

internal class PlayerUserInactivityFacade(
    private val inactivityController: PlayerUserInactivityController,
    private val userInactiveUseCase: PlayerIsUserInactiveUseCase,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerUserInactivityApi {

    /**
     * Queries the config provider on each call instead of caching, so the value reflects whatever
     * config is current. For example, userInactivityLimitMs 300000 becomes a five-minute Duration.
     */
    override suspend fun getUserInactivityLimit(): Duration {
        return withContext(ioDispatcher) {
            Timber.d("PlayerUserInactivityFacade::getUserInactivityLimit")
            remoteConfigProvider.getRemoteConfig()
                .userInactivity.userInactivityLimitMs.toDuration(DurationUnit.MILLISECONDS)
        }
    }

    override suspend fun getContinueDialogDuration(): Duration {
        return withContext(ioDispatcher) {
            Timber.d("PlayerUserInactivityFacade::getContinueDialogDuration")
            remoteConfigProvider.getRemoteConfig()
                .userInactivity.continueDialogDurationMs.toDuration(DurationUnit.MILLISECONDS)
        }
    }

    /**
     * Invokes the use case on every read of the property, so each access returns a newly combined
     * flow rather than a shared one.
     */
    override val isUserInactiveFlow: Flow<Boolean>
        get() {
            Timber.d("PlayerUserInactivityFacade::isUserInactiveFlow")
            return userInactiveUseCase()
        }

    /**
     * The caller suspends until the controller has handled the interaction on the IO dispatcher.
     */
    override suspend fun onUserInteraction() {
        withContext(ioDispatcher) {
            Timber.d("PlayerUserInactivityFacade::onUserInteraction")
            inactivityController.onUserInteraction()
        }
    }

    /**
     * Both timestamp properties pass the controller's flows through unchanged and only add a log
     * line per access.
     */
    override val lastInteractionTimeMsFlow: StateFlow<Long?>
        get() {
            Timber.d("PlayerUserInactivityFacade::lastInteractionTimeMsFlow")
            return inactivityController.lastInteractionTimeMsFlow
        }

    override val lastInteractionTimeMsSampledFlow: Flow<Long?>
        get() {
            Timber.d("PlayerUserInactivityFacade::lastInteractionTimeMsSampledFlow")
            return inactivityController.lastInteractionTimeMsSampledFlow
        }
}
