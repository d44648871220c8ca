/*
 * Receives ad events and updates on top of progress updates: skips, non-linear clicks and
 * playback, a URL callback, metadata, progress and skip button visibility, and clickability.
 */
package de.cyletra.vp2gen.interfaces

import de.cyletra.vp2gen.core.player.PlayerAdProgressUpdateProvider
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import java.net.URL

interface ZenvotorCallbackListener : PlayerAdProgressUpdateProvider {
    fun onAdSkipped()
    fun onNonLinearAdClick()
    fun playingNonLinearAd(isPlaying: Boolean)
    /**
     * The callback itself may be null, and the URL it returns may also be null.
     */
    fun updateAdCallback(callback: (suspend () -> URL?)?)
    fun updateAdMetadata(adMetadata: AdMetadata?)
    fun updateAdProgressIndicatorVisibility(isAdProgressIndicatorVisible: Boolean, isSkipButtonVisible: Boolean)
    fun updateIsAdClickable(isClickable: Boolean?)
}
