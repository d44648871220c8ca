/*
 * Bundles what one playback item needs: metadata, advertising, candidate manifests, timestamps,
 * behavior, stream type and per-module settings. The derived getters recompute from the manifests
 * list and stream type on each access, so nothing is cached. The secondary constructor lets
 * callers fill the module config store through a builder lambda instead of passing one.
 */
package de.cyletra.player.core.model.videoconfig

import de.cyletra.player.core.model.videoconfig.advertising.Advertising
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.player.core.model.videoconfig.source.Timestamps

data class VideoConfig(
    val meta: Meta,
    val advertising: Advertising = Advertising(),
    val manifests: List<Manifest> = emptyList(),
    val timestamps: Timestamps = Timestamps(),
    val behavior: Behavior = Behavior(),
    val type: StreamType = StreamType.VOD,
    val moduleConfigStore: ModuleConfigStore = ModuleConfigStore(),
    val stusConfig: PlayerVideoStreamingUrlServiceConfig = PlayerVideoStreamingUrlServiceConfig()
) {
    // Builds a fresh module config store with the given builder; stusConfig keeps its default.
    constructor(
        meta: Meta,
        advertising: Advertising = Advertising(),
        manifests: List<Manifest> = emptyList(),
        timestamps: Timestamps = Timestamps(),
        behavior: Behavior = Behavior(),
        type: StreamType = StreamType.VOD,
        moduleConfigStoreBuilder: ModuleConfigStore.() -> Unit = {}
    ) : this(meta, advertising, manifests, timestamps, behavior, type, ModuleConfigStore().apply(moduleConfigStoreBuilder))

    /**
     * Each picks the first manifest whose type flag matches, so list order decides ties; an empty
     * list or no match gives null.
     */
    val downloadManifest get() = manifests.firstOrNull { it.type.isDownload }
    val hdManifest get() = manifests.firstOrNull { it.type.isHd }
    val sdManifest get() = manifests.firstOrNull { it.type.isSd }
    val uhdManifest get() = manifests.firstOrNull { it.type.isUhd }

    val isAdOnly get() = type == StreamType.AD_ONLY
    fun isAudio() = type == StreamType.AUDIO || type == StreamType.PODCAST || type == StreamType.AUDIOBOOK || type == StreamType.RADIO || type == StreamType.TTS
    val isLiveEvent get() = type == StreamType.LIVE_EVENT
    /**
     * LIVE_EVENT counts here too, so every live event is also a livestream.
     */
    val isLivestream get() = type == StreamType.LIVE_STREAM || type == StreamType.LIVE_EVENT || type == StreamType.FAST
    /**
     * Only VOD is seekable; live, audio and ad-only types all return false.
     */
    fun isSeekable() = isVOD()
    fun isVOD() = type == StreamType.VOD
}
