package de.cyletra.vp2gen.core.player

import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ForwardingPlayer

interface PlayerProvider {

    /**
     * Returns the current player or null if not available
     */
    val playerOrNull: ForwardingPlayer?
    /**
     * Returns the media session or null if not available
     */
    val mediaSession: MediaSessionCompat?

    /**
     * Returns whether a player is available
     */
    fun hasPlayer(): Boolean

    /**
     * Every flag defaults to false; callers set only what they need, as the facade does with
     * provideReleased.
     */
    suspend fun provideExoPlayer(
        provideReleased: Boolean = false,
        forceNewInstance: Boolean = false,
        keepAudioServiceAlive: Boolean = false
    ): ForwardingPlayer
}
