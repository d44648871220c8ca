/*
 * Tracks the time of the most recent user interaction, publishes it on a state flow and writes it
 * to preferences no more than about once per remote-configured interval. onUserInteraction updates
 * the flow under a mutex. It then either saves to disk at once or schedules a delayed save on the
 * given scope, cancelling any save still pending. The flow is seeded from preferences when it is
 * first accessed.
 */
package de.cyletra.vp2gen.inactivity

import androidx.annotation.VisibleForTesting
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.model.UserInactivityRemoteConfig
import de.cyletra.vp2gen.config.PlayerTimeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("TooManyFunctions")
public class PlayerUserInactivityController(
    private val preferences: PlayerPreferences,
    private val timeProvider: PlayerTimeProvider,
    private val remoteConfigController: PlayerRemoteConfigController,
    private val coroutineScope: CoroutineScope,
) : PlayerUserInactivityProvider {
    /**
     * Time of the last write to preferences. It starts at 0 for each instance, so if preferences
     * already held a value, the first newer interaction after construction counts as overdue and
     * is saved immediately.
     */
    private var lastSaved: Long = 0L

    // Special initializer for stateflow to return the current value from prefs instead of null
    private val _lastInteractionTimeMsFlow: MutableStateFlow<Long?> by lazy {
        MutableStateFlow(
            preferences.userInteractionTimeMs.takeIf {
                // Long.MAX_VALUE in preferences is read as no recorded interaction, which gives
                // null.
                it != Long.MAX_VALUE
            },
        )
    }

    override val lastInteractionTimeMsFlow: StateFlow<Long?> by lazy {
        _lastInteractionTimeMsFlow.asStateFlow()
    }

    /**
     * Serializes onUserInteraction and the delayed save, so the flow value, lastSaved and the
     * pending job are changed by only one coroutine at a time.
     */
    internal val mutex: Mutex = Mutex()

    @VisibleForTesting
    internal var updatePreferencesJob: Job? = null

    private suspend fun getSaveToDiskIntervalMs() =
        remoteConfigController.getRemoteConfig().userInactivity.saveToDiskIntervalMs

    private suspend fun isEnabled() =
        remoteConfigController.getRemoteConfig().userInactivity.enable

    internal fun saveToDisk(lastInteractionTimeMs: Long) {
        preferences.userInteractionTimeMs = lastInteractionTimeMs
        lastSaved = lastInteractionTimeMs
    }

    public override val lastInteractionTimeMsSampledFlow: Flow<Long?> get() {
        // The sample period is read from the cached remote config each time this getter runs. If
        // no config is loaded yet, the default config's value is used.
        val sampleAmountMs = remoteConfigController.currentRemoteConfig?.userInactivity?.sampleAmountMs
            ?: UserInactivityRemoteConfig().sampleAmountMs

        return _lastInteractionTimeMsFlow.sample(sampleAmountMs).distinctUntilChanged()
    }

    override suspend fun onUserInteraction() {
        if (!isEnabled()) return

        val now = timeProvider.currentTimeInMs
        mutex.withLock {
            val lastTime = _lastInteractionTimeMsFlow.value

            // On the first interaction the value is persisted right away, whatever the save
            // interval.
            if (lastTime == null) { // No previous value - first time
                _lastInteractionTimeMsFlow.emit(now)
                saveToDisk(now)
                return
            }

            // Equal or older timestamps, such as after the clock steps back, are ignored and leave
            // any pending save in place.
            if (lastTime >= now) {
                return
            }

            // Only one pending save is kept; the one scheduled below carries the later timestamp.
            updatePreferencesJob?.cancel("onUserInteraction")
            updatePreferencesJob = null

            _lastInteractionTimeMsFlow.emit(now)

            val interval = getSaveToDiskIntervalMs()
            // Example: with interval 10000, lastSaved 1000 and now 4000, elapsed is 3000, so
            // nothing is saved now and a save of 4000 is scheduled 7000 ms later.
            val elapsedSinceLastSaveMs = now - lastSaved
            if (elapsedSinceLastSaveMs > getSaveToDiskIntervalMs()) {
                saveToDisk(now)
            } else {
                val saveSoonMs = interval - elapsedSinceLastSaveMs
                updatePreferencesJob = coroutineScope.launch {
                    delay(saveSoonMs.coerceAtLeast(0))
                    mutex.withLock {
                        // Checked again under the mutex after the delay, so an older timestamp
                        // never overwrites a newer one.
                        if (_lastInteractionTimeMsFlow.value?.let { it > now } == true) {
                            // A newer interaction has been recorded since - skip this save
                            return@launch
                        }
                        saveToDisk(now)
                    }
                }
            }
        }
    }
}
