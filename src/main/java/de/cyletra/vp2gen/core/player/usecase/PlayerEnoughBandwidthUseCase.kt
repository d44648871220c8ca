/*
 * Checks whether the bitrate from the last 10 seconds, scaled down by one million, meets a
 * threshold for the requested resolution and frame rate. Tiers are checked from largest to
 * smallest.
 */
package de.cyletra.vp2gen.core.player.usecase

import de.cyletra.vp2gen.core.player.PlayerBandwidthController

class PlayerEnoughBandwidthUseCase(
    private val bandwidthController: PlayerBandwidthController,
) {
    suspend fun isEnoughBandwidth(width: Int, height: Int, frameRate: Int): Boolean {
        val bitrate = bandwidthController.bitrateLast10S() / 1_000_000

        // A zero or negative scaled bitrate fails even the smallest resolutions.
        if (bitrate <= 0) return false

        return when {
            width >= 4096 && height >= 2160 -> when {
                frameRate >= 50 -> bitrate >= 10
                else -> bitrate >= 8
            }

            // For example, 1920x1080 at 60 fps needs at least 4, and at 30 fps needs 3.
            width >= 1920 && height >= 1080 -> when {
                frameRate >= 50 -> bitrate >= 4
                else -> bitrate >= 3
            }

            width >= 1280 && height >= 720 -> {
                bitrate >= 3
            }

            width >= 960 && height >= 540 -> {
                bitrate >= 2
            }

            else -> {
                // Below 960x540, any positive bitrate is enough.
                true
            }
        }
    }
}
