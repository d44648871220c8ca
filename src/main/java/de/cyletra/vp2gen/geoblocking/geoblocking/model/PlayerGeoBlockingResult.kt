/*
 * Groups a geo-blocking response with the id and stream type it belongs to.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.model

import de.cyletra.player.core.model.videoconfig.source.StreamType

data class PlayerGeoBlockingResult(
    val id: String,
    val type: StreamType,
    val response: PlayerGeoBlockingResponse
)
