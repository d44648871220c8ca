package de.cyletra.player.core.model.videoconfig.advertising

/**
 * Both derived lists are recomputed on every read; slots with equal offsets keep their list order.
 */
data class Advertising(
    val slots: List<AdvertisingSlot> = emptyList(),
    val liveStreamQueryParameters: Map<String, String> = emptyMap(),
) {

    val nonLinearRollSlots: List<AdvertisingSlot>
        get() = slots.filter { it.adType == AdType.NON_LINEAR }

    /**
     * Every other slot that isn't non-linear (i.e. PREROLL and MIDROLL).
     *
     * @return A list of AdSlots that represent linear ads and sorted by offset.
     */
    val sortedLinearAds: List<AdvertisingSlot>
        get() = slots.filter { it.adType != AdType.NON_LINEAR }.sortedBy { it.offset }
}
