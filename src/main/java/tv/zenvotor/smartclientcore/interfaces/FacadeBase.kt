/*
 * Describes the player as the core drives it. It offers queries (time, duration, sizes, volume,
 * content source, error), commands (play, pause, seek, mute, volume) and listener registration
 * keyed by PLAYER_EVENT_MAP.
 */
package tv.zenvotor.smartclientcore.interfaces

import android.view.View
import tv.zenvotor.smartclientcore.PLAYER_EVENT_MAP

/**
 * The player as the core drives it: the publisher implements it and hands it to connect.
 */
interface FacadeBase {
    fun addEventListener(event: PLAYER_EVENT_MAP, callback: () -> Unit)

    fun removeEventListener(event: PLAYER_EVENT_MAP, callback: () -> Unit)

    fun getCurrentContentSource(): ContentSource

    fun getCurrentTime(): Double

    fun getDuration(): Double

    fun getEnvironmentVars(adBreakType: String): EnvironmentVars

    fun getError(): MediaError

    fun getFriendlyObstructions(): Array<FriendlyObstruction>

    fun getPlayerElement(): View

    fun getPlayerSize(): ElementSize

    fun getViewportSize(): ElementSize

    fun getVolume(): Double

    fun setVolume(volume: Double)

    fun handshakeVersion(apiFacade: String): String

    fun isMuted(): Boolean

    fun isPaused(): Boolean

    /**
     * load, lockContent and releaseContent are the only suspending members, so an implementation
     * may wait on its player before answering. Their results are nullable.
     */
    suspend fun load(url: String, autoPlay: Boolean, disableSeeking: Boolean): Boolean?

    suspend fun lockContent(): ContentSource?

    suspend fun releaseContent(): Boolean?

    fun mute()

    fun unmute()

    fun pause()

    fun play()

    fun seek(offset: Double)
}
