/*
 * Performs a one-time startup connect of the Zenvotor SmartClientCore at app start, using a
 * placeholder facade. initialise launches a coroutine on the player scope, takes the connect mutex
 * it shares with ZenvotorController, and skips the connect if the flag is already set. Otherwise
 * it wraps the connect call in a start/end startup measurement and sets the flag once connect
 * returns. The SDK companion is a constructor parameter that defaults to the real one. The
 * placeholder facade throws on every member, so connect can only succeed if the SDK calls none of
 * them.
 */
package de.cyletra.vp2gen.zenvotor.usecase

import android.view.View

import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.config.PlayerStartupMeasurementProvider
import de.cyletra.vp2gen.zenvotor.ZenvotorController

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

import tv.zenvotor.smartclientcore.PLAYER_EVENT_MAP
import tv.zenvotor.smartclientcore.SmartClientCore
import tv.zenvotor.smartclientcore.interfaces.ContentSource
import tv.zenvotor.smartclientcore.interfaces.ElementSize
import tv.zenvotor.smartclientcore.interfaces.EnvironmentVars
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.interfaces.FriendlyObstruction
import tv.zenvotor.smartclientcore.interfaces.MediaError

/**
 * Connects the Zenvotor SDK once with a dummy facade.
 * The connect runs asynchronously under the shared Zenvotor connect mutex and is measured as a startup step.
 */
class PlayerZenvotorAppStartInitialisationUseCase(
    private val playerCoroutineScope: PlayerCoroutineScope,
    private val startupMeasurementProvider: PlayerStartupMeasurementProvider,
    private val smartClientCore: SmartClientCore.Companion = SmartClientCore.Companion,
) {
    /**
     * Returns at once, because all the work runs later in the launched coroutine. Repeated calls
     * each launch a coroutine, but the mutex runs them one at a time, and every run after a
     * successful one finds the flag set and does nothing.
     */
    fun initialise() {
        playerCoroutineScope.launch {
            // This lock is shared with ZenvotorController, so this first connect never overlaps
            // another connect made under the same lock.
            ZenvotorController.connectMutex.withLock {
                // The flag is checked inside the lock, so two queued coroutines cannot both
                // connect.
                if (!isInitialised) {
                    // The same tag starts and ends the measurement, which therefore covers only
                    // the connect call.
                    startupMeasurementProvider.start(TAG_ZENVOTOR_CONNECT_INITIAL)
                    try {
                        // Every member of the dummy facade throws. Any call the SDK makes on it
                        // during connect fails with ZenvotorDummyInitialisationException.
                        val smartClientCore = smartClientCore.connect(ZenvotorDummyFacade())
                    } finally {
                        // Placed in finally so the measurement is closed even when connect throws,
                        // for example when the SDK calls the dummy facade.
                        startupMeasurementProvider.end(TAG_ZENVOTOR_CONNECT_INITIAL)
                    }

                    // Reached only if connect returns normally; after an exception the flag stays
                    // false, and a later initialise call tries again.
                    isInitialised = true
                }
            }
        }
    }

    /**
     * Read and written only while connectMutex is held.
     */
    private var isInitialised = false

    /**
     * Facade handed to the Zenvotor SDK for the initial connect only; every member throws.
     */
    class ZenvotorDummyFacade : FacadeBase {
        /**
         * Registering a listener during connect fails too, so the SDK receives no player events
         * from this facade.
         */
        override fun addEventListener(
            event: PLAYER_EVENT_MAP,
            callback: () -> Unit,
        ) {
            throw ZenvotorDummyInitialisationException()
        }

        override fun getCurrentContentSource(): ContentSource = throw ZenvotorDummyInitialisationException()

        override fun getCurrentTime(): Double = throw ZenvotorDummyInitialisationException()

        override fun getDuration(): Double = throw ZenvotorDummyInitialisationException()

        override fun getEnvironmentVars(adBreakType: String): EnvironmentVars = throw ZenvotorDummyInitialisationException()

        override fun getError(): MediaError = throw ZenvotorDummyInitialisationException()

        override fun getFriendlyObstructions(): Array<FriendlyObstruction> = throw ZenvotorDummyInitialisationException()

        override fun getPlayerElement(): View = throw ZenvotorDummyInitialisationException()

        override fun getPlayerSize(): ElementSize = throw ZenvotorDummyInitialisationException()

        override fun getViewportSize(): ElementSize = throw ZenvotorDummyInitialisationException()

        override fun getVolume(): Double = throw ZenvotorDummyInitialisationException()

        override fun handshakeVersion(apiFacade: String): String = throw ZenvotorDummyInitialisationException()

        override fun isMuted(): Boolean = throw ZenvotorDummyInitialisationException()

        override fun isPaused(): Boolean = throw ZenvotorDummyInitialisationException()

        /**
         * The suspend members also throw as soon as they are invoked, rather than returning null.
         */
        override suspend fun load(
            url: String,
            autoPlay: Boolean,
            disableSeeking: Boolean,
        ): Boolean? = throw ZenvotorDummyInitialisationException()

        override suspend fun lockContent(): ContentSource? = throw ZenvotorDummyInitialisationException()

        override fun mute(): Unit = throw ZenvotorDummyInitialisationException()

        override fun pause(): Unit = throw ZenvotorDummyInitialisationException()

        override fun play(): Unit = throw ZenvotorDummyInitialisationException()

        override suspend fun releaseContent(): Boolean? = throw ZenvotorDummyInitialisationException()

        override fun removeEventListener(
            event: PLAYER_EVENT_MAP,
            callback: () -> Unit,
        ) {
            throw ZenvotorDummyInitialisationException()
        }

        override fun seek(time: Double): Unit = throw ZenvotorDummyInitialisationException()

        override fun setVolume(volume: Double): Unit = throw ZenvotorDummyInitialisationException()

        override fun unmute(): Unit = throw ZenvotorDummyInitialisationException()
    }

    /**
     * Thrown when anything uses the dummy facade.
     */
    internal class ZenvotorDummyInitialisationException :
        IllegalStateException("The ZenvotorDummyFacade is used for Zenvotor App initialisation only.Do not use the Facade in interaction with Advertisement.")

    companion object {
        /**
         * Key for the startup measurement, shared by the start and end calls so they pair up.
         */
        private const val TAG_ZENVOTOR_CONNECT_INITIAL = "INITIAL smartClientCore.connect"
    }
}
