/*
 * Sealed family of PlayerException subtypes for invalid video or playlist setup. Cases with fixed
 * messages are singleton data objects, while cases that need runtime details are classes that
 * build their message from constructor arguments.
 */
package de.cyletra.vp2gen.exception

import de.cyletra.player.core.model.exception.PlayerException
import de.cyletra.player.core.model.videoconfig.VideoConfig

sealed class PlayerVideoConfigException(
    message: String,
    cause: Throwable? = null
) : PlayerException(message, cause) {
    /**
     * Both configs are rendered through their toString into the message, so the two can be
     * compared.
     */
    class PlayerVideoConfigMissingSourcesException(
        originalConfig: VideoConfig,
        modifiedConfig: VideoConfig
    ) : PlayerVideoConfigException(
        "Missing manifests. Original: $originalConfig - Modified: $modifiedConfig",
    )

    data object PlaylistWithVelnodexException : PlayerVideoConfigException(
        "Velnodex is only supported with exactly one playlist element",
    )

    data object PlayerPlaylistInitialisationException : PlayerVideoConfigException(
        "Video configs are not in place.",
    )

    data object DynamicWindowWithMidrollException : PlayerVideoConfigException(
        "Midroll is not supported for content with dynamic window",
    )

    data object AdsOnlyWithMidrollException : PlayerVideoConfigException(
        "AdsOnly with Midroll is not supported",
    )

    /**
     * position and size remain readable as properties; for example, position 5 and size 3 give
     * "The requested 5 exceeds the size 3 of the list."
     */
    class PlayerPlaylistIndexOutOfBoundsException(
        val position: Int,
        val size: Int
    ) : PlayerVideoConfigException(
        "The requested $position exceeds the size $size of the list."
    )
}
