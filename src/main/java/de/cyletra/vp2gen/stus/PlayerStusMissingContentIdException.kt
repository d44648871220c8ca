/*
 * Signals that no manifest can be requested because a content id is missing; the message names the
 * stream type.
 */
package de.cyletra.vp2gen.stus

import de.cyletra.player.core.model.videoconfig.source.StreamType

class PlayerStusMissingContentIdException(type: StreamType) : PlayerStusException(
    message = "No manifest can be loaded from StUS for $type, because a valid content id in `station` for live streams or `videoConfig.meta.id` is missing."
)
