package de.cyletra.player.basic.ui.data

/**
 * The type of content the player should consume. Either [Video] or [Live].
 */
sealed interface PlayerBasicContentType {
    /**
     * Prepares the player to play a video with the given [timestamps].
     */
    data class Video(
        val timestamps: PlayerBasicTimestamps
    ) : PlayerBasicContentType

    /**
     * Prepares the player to play a live stream.
     */
    data object Live : PlayerBasicContentType
}
