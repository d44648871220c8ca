/*
 * Suspends for a set time that counts only while playback is not paused.
 */
package de.cyletra.vp2gen.zenvotor

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import kotlinx.coroutines.delay

internal suspend fun delayWhileNotPaused(
    timeDelayMs: Long,
    pluginApi: PlayerPluginApi = PlayerApi.plugin,
    pausedPlugin: DelayWhileNotPausedPlugin = DelayWhileNotPausedPlugin(pluginApi),
) {
    try {
        // Must come before the loop, or isPaused would never leave false.
        pausedPlugin.register()

        // Only time spent while playback is not paused counts towards the delay.
        var acc = 0L
        // Delay works in 100 ms steps, so 250 ms needs three unpaused steps and waits 300 ms; zero
        // or negative waits not at all.
        val delayInterval = 100L
        while (acc < timeDelayMs) {
            delay(delayInterval)

            if (!pausedPlugin.isPaused) {
                acc += delayInterval
            }
        }
    } finally {
        // Runs on cancellation too, so the plugin never stays scheduled.
        pluginApi.remove(pausedPlugin)
    }
}
