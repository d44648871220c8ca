package de.cyletra.vp2gen.interfaces

import de.cyletra.vp2gen.zenvotor.model.AdMetadata

/**
 * Told by the zenvotor controller and player facade what the ad slot needs from the ads loader.
 */
interface ZenvotorAdControlCallbackListener {
    fun onAdSkipRequested()
    fun onInitializeError(errorMessage: String)
    fun onLoadError(errorMessage: String)
    fun playAd(videoUrl: String)
    fun onAdMetadata(adMetadata: AdMetadata?)
    suspend fun adSlotFinished()
}
