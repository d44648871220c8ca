package de.cyletra.vp2gen.zenvotor

/**
 * Told by [AdProgressObserver] when an ad slot or an ad in it starts, starts playing and finishes.
 */
interface AdListener {
    fun onAdSlotStart(adGroupIndex: Int)
    fun onAdSlotFinish(adGroupIndex: Int)
    fun onAdStart(adGroupIndex: Int, adIndexInGroup: Int)
    fun onAdStartedPlaying()
    fun onAdFinish(adGroupIndex: Int, adIndexInGroup: Int)
}
