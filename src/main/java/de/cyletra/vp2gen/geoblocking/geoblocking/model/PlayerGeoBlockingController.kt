/*
 * Runs a geo blocking check for video on demand, a live event or a live stream. Each check reads
 * the remote config, fills the id into that stream type's endpoint pattern, and fetches the
 * response on the IO dispatcher. It then publishes the response with its id and stream type as the
 * latest result and returns it. If the config read or the request throws, nothing is emitted and
 * the flow keeps its previous value; with concurrent checks, the last emit wins.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.model

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.videoconfig.source.StreamType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Controller that executes geo blocking checks.
 */
class PlayerGeoBlockingController(
    private val networkDataSource: PlayerGeoBlockingNetworkDataSource,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Starts null, meaning no check has finished yet; StateFlow keeps only the latest value and
     * skips a result equal to the current one.
     */
    private val geoBlockingMutableFlow = MutableStateFlow<PlayerGeoBlockingResult?>(null)

    /**
     * Typed as StateFlow so outside code reads results but does not emit through this property.
     */
    val geoBlockingFlow: StateFlow<PlayerGeoBlockingResult?>
        get() = geoBlockingMutableFlow

    suspend fun checkContent(contentId: String) = withContext(ioDispatcher) {
        val remoteConfig = remoteConfigProvider.getRemoteConfig()
        // The endpoint is a format pattern: a pattern of "…/%s/check" with contentId "abc" yields
        // "…/abc/check".
        val url = remoteConfig.entitlement.vod.check.endpoint.format(contentId)
        val response = networkDataSource.getGeoBlocking(url)
        // The value is set before returning, so geoBlockingFlow.value already holds this result
        // when the caller resumes.
        geoBlockingMutableFlow.emit(
            PlayerGeoBlockingResult(
                contentId,
                StreamType.VOD,
                response
            )
        )
        return@withContext response
    }

    /**
     * Same steps as checkContent, using the live event endpoint and stream type.
     */
    suspend fun checkLiveEvent(bokey: String) = withContext(ioDispatcher) {
        val remoteConfig = remoteConfigProvider.getRemoteConfig()
        val url = remoteConfig.entitlement.liveevent.check.endpoint.format(bokey)
        val response = networkDataSource.getGeoBlocking(url)
        geoBlockingMutableFlow.emit(
            PlayerGeoBlockingResult(
                bokey,
                StreamType.LIVE_EVENT,
                response
            )
        )
        return@withContext response
    }

    /**
     * Same steps as checkContent, using the live stream endpoint and stream type.
     */
    suspend fun checkLiveStream(station: String) = withContext(ioDispatcher) {
        val remoteConfig = remoteConfigProvider.getRemoteConfig()
        val url = remoteConfig.entitlement.livestream.check.endpoint.format(station)
        val response = networkDataSource.getGeoBlocking(url)
        geoBlockingMutableFlow.emit(
            PlayerGeoBlockingResult(
                station,
                StreamType.LIVE_STREAM,
                response
            )
        )
        return@withContext response
    }
}
