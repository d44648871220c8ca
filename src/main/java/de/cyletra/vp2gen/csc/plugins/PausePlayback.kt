/*
 * Suspending helper that pauses playback through PlayerApi.controls.
 */
package de.cyletra.vp2gen.csc.plugins

import de.cyletra.vp2gen.PlayerApi

internal suspend fun pausePlayback() {
    PlayerApi.controls.pause()
}
