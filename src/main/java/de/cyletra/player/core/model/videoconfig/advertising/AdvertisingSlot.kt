/*
 * Describes one ad slot; Advertising filters slots by adType and orders the PREROLL and MIDROLL
 * ones by offset.
 */
package de.cyletra.player.core.model.videoconfig.advertising

data class AdvertisingSlot(
    val adCall: String?,
    val offset: Long,
    val skippable: Int,
    val openers: List<Bumper> = emptyList(),
    val closers: List<Bumper> = emptyList(),
    val bumpers: List<Bumper> = emptyList(),
    val adType: AdType,
)
