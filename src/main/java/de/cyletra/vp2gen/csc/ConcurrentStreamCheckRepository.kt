/*
 * Forwards start, heartbeat and stop to the network data source, fetching the access token anew on
 * each call and pairing it with one device key. Each result is returned unchanged.
 */
package de.cyletra.vp2gen.csc

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.vp2gen.config.PlayerSessionProvider

class ConcurrentStreamCheckRepository(
    private val cscNetworkDataSource: ConcurrentStreamCheckNetworkDataSource,
    private val sessionProvider: PlayerSessionProvider,
    private val playerPreferences: PlayerPreferences,
) {

    /**
     * Read from preferences lazily on first use, then kept for this repository's lifetime, so
     * later preference changes aren't seen.
     */
    private val sessionKey by lazy { playerPreferences.getFoundationPlayerDeviceUuid() }

    suspend fun heartbeat(): ConcurrentStreamCheckResponse<HeartbeatError> =
        cscNetworkDataSource.heartbeat(sessionProvider.accessToken(), sessionKey)

    suspend fun start(): ConcurrentStreamCheckResponse<StartError> =
        cscNetworkDataSource.start(sessionProvider.accessToken(), sessionKey)

    suspend fun stop(): ConcurrentStreamCheckResponse<StopError> =
        cscNetworkDataSource.stop(sessionProvider.accessToken(), sessionKey)
}
