package de.cyletra.vp2gen.core.player

import kotlinx.coroutines.flow.Flow

/**
 * The measured bandwidth as a flow.
 */
interface PlayerBandwidthProvider {
    val bandwidthFlow: Flow<String>
}
