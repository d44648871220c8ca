/*
 * Pairs an ad break with its roll type, skippability and an index.
 */
package de.cyletra.vp2gen.zenvotor.model

import tv.zenvotor.smartclientcore.interfaces.AdBreak

data class SequencedAdBreak(
    val type: ZenvotorRoll,
    val adBreak: AdBreak<String>,
    val skippable: Boolean,
    val index: Int,
)
