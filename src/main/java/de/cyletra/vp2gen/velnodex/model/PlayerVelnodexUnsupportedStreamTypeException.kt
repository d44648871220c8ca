package de.cyletra.vp2gen.velnodex.model

import de.cyletra.player.core.model.videoconfig.source.StreamType

/**
 * Thrown when a Velnodex adapter is asked for a stream type that is not live.
 */
class PlayerVelnodexUnsupportedStreamTypeException(
    streamType: StreamType,
) : PlayerVelnodexException("Velnodex does not support stream type $streamType")
