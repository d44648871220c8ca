package de.cyletra.vp2gen

import de.cyletra.vp2gen.zenvotor.model.AdMetadata

/**
 * Passes the metadata of an ad slot/ an ad pod on to any subscribed client.
 */
data class AdMetadataAvailable(
    val adSlotIndex: Int,
    val adIndex: Int,
    val adMetadata: AdMetadata
) : PlayerEvent
