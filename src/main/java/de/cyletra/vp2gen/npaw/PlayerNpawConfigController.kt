/*
 * Caches the NPAW config in memory in front of PlayerPreferences and runs all preference access on
 * the IO dispatcher. getNpawConfig loads from preferences on first use, using a double-checked
 * lock. setNpawConfig updates the cache and preferences together under the same mutex.
 */
package de.cyletra.vp2gen.npaw

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class PlayerNpawConfigController(
    private val preferences: PlayerPreferences,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PlayerNpawConfigProvider {
    private var currentNpawConfig: PlayerNpawConfig? = null
    private var preferenceLock = Mutex()

    override suspend fun getNpawConfig(): PlayerNpawConfig? = withContext(ioDispatcher) {
        // The unlocked check skips the mutex once a config is cached. The second check inside the
        // lock stops waiting callers from reading preferences again. A null from preferences
        // leaves the cache empty, so later calls read again.
        if (currentNpawConfig == null) {
            preferenceLock.lock()
            try {
                if (currentNpawConfig == null) {
                    currentNpawConfig = preferences.getNpawConfig()
                }
            } finally {
                preferenceLock.unlock()
            }
        }
        return@withContext currentNpawConfig
    }

    override suspend fun setNpawConfig(npawConfig: PlayerNpawConfig) {
        return withContext(ioDispatcher) {
            // Comparison uses equals, so setting an equal config causes no preference write.
            if (npawConfig != currentNpawConfig) {
                preferenceLock.lock()
                try {
                    currentNpawConfig = npawConfig
                    preferences.setNpawConfig(npawConfig)
                } finally {
                    preferenceLock.unlock()
                }
            }
        }
    }
}
