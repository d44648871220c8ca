/*
 * Keeps one cached playback speed, stored per client identifier taken from the player config.
 * getSpeed returns the cached value or calls load, which reads the stored speed, clamps it into
 * SPEED_MIN..SPEED_MAX and publishes it on speedFlow. setSpeed throws for out-of-range values,
 * then updates the flow before persisting. reset clears the cache so the next getSpeed reloads.
 */
package de.cyletra.vp2gen.speed

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.vp2gen.exception.PlayerSpeedBoundsException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PlayerSpeedController(
    private val preferences: PlayerPreferences,
    private val playerConfigProvider: PlayerConfigProvider,
) : PlayerSpeedProvider {

    /**
     * Null means nothing is loaded yet, and getSpeed treats that as a cache miss.
     */
    private val mutableSpeedFlow: MutableStateFlow<Float?> by lazy { MutableStateFlow<Float?>(null) }

    override val speedFlow: StateFlow<Float?>
        get() = mutableSpeedFlow

    override suspend fun getSpeed(): Float {
        return mutableSpeedFlow.value ?: load()
    }

    suspend fun load(): Float {
        val clientId = playerConfigProvider.getPlayerConfig().client.clientIdentifier
        return preferences.getSpeed(clientId)
            .let { speed ->
                when {
                    // Example: a stored 4.0 becomes 3.5 and 0.05 becomes 0.1, while values already
                    // in range pass through unchanged.
                    speed > PlayerSpeedProvider.SPEED_MAX ->
                        PlayerSpeedProvider.SPEED_MAX

                    speed < PlayerSpeedProvider.SPEED_MIN ->
                        PlayerSpeedProvider.SPEED_MIN

                    else ->
                        speed
                }
            }
            .also { mutableSpeedFlow.value = it }
    }

    fun reset() {
        mutableSpeedFlow.value = null
    }

    override suspend fun setSpeed(speed: Float) {
        if (speed > PlayerSpeedProvider.SPEED_MAX) throw PlayerSpeedBoundsException.PlayerSpeedUpperBoundsException(speed)
        if (speed < PlayerSpeedProvider.SPEED_MIN) throw PlayerSpeedBoundsException.PlayerSpeedLowerBoundsException(speed)

        val clientId = playerConfigProvider.getPlayerConfig().client.clientIdentifier
        mutableSpeedFlow.value = speed
        preferences.setSpeed(clientId, speed)
    }
}
