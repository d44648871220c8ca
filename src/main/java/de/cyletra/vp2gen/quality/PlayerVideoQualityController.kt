/*
 * Keeps the chosen video quality in a state flow seeded from stored preferences and keeps the two
 * in step. Readers observe selectedQualityFlow. Writers call setPreferredQuality, which saves the
 * value and then publishes it, both on the given dispatcher.
 */
package de.cyletra.vp2gen.quality

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class PlayerVideoQualityController(
    private val preferences: PlayerPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerVideoQualityProvider, PlayerCoreContextAwareKoinComponent {

    /**
     * Created on first access, so preferences are read the first time either flow is touched
     * rather than at construction.
     */
    private val _selectedQualityFlow: MutableStateFlow<PlayerVideoQuality?> by lazy {
        MutableStateFlow(preferences.getVideoQuality())
    }

    override val selectedQualityFlow: StateFlow<PlayerVideoQuality?> by lazy {
        _selectedQualityFlow.asStateFlow()
    }

    override suspend fun setPreferredQuality(videoQuality: PlayerVideoQuality) {
        withContext(dispatcher) {
            // Saving before emitting means a collector reacting to the new value finds it already
            // stored.
            preferences.setVideoQuality(videoQuality)
            _selectedQualityFlow.value = videoQuality
        }
    }
}
