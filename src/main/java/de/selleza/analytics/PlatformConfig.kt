package de.selleza.analytics

import de.selleza.analytics.adjust.AdjustEventTokens
import de.selleza.analytics.braze.BrazeEventNames
import de.selleza.analytics.data.TrackableAffiliation

/**
 * Defines configuration settings for a platform.
 *
 * This data class contains various identifiers necessary for platform-specific
 * configurations such as store affiliations and analytics event tokens.
 */
data class PlatformConfig(
    val vcid: String,
    val store: TrackableAffiliation,
    val adjustEventTokens: AdjustEventTokens,
    val brazeEventNames: BrazeEventNames
)
