/*
 * Holds the player's remote configuration as one immutable tree that Gson fills from JSON, with
 * one property per top-level section such as advertising, DRM, streaming, analytics, offline
 * playback and stream checks. @SerializedName binds each property to its JSON key, so a Kotlin
 * property can be renamed freely, but the quoted key must match the payload exactly. Every
 * constructor parameter has a default, so a no-argument constructor exists on the JVM that Gson
 * can use. Sections missing from the JSON then keep their default instance instead of being left
 * unset. As a data class it compares and copies by all sections at once, so one changed section
 * can be swapped in with copy().
 */
package de.cyletra.vp2gen.config

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import de.cyletra.vp2gen.config.model.Advertisement
import de.cyletra.vp2gen.config.model.Autoplay
import de.cyletra.vp2gen.config.model.BugsnagRemoteConfig
import de.cyletra.vp2gen.config.model.Drm
import de.cyletra.vp2gen.config.model.Entitlement
import de.cyletra.vp2gen.config.model.FastChannelRemoteConfig
import de.cyletra.vp2gen.config.model.Hdcp
import de.cyletra.vp2gen.config.model.LiveEventRemoteConfig
import de.cyletra.vp2gen.config.model.LiveStreamRemoteConfig
import de.cyletra.vp2gen.config.model.Metrics
import de.cyletra.vp2gen.config.model.Nielsen
import de.cyletra.vp2gen.config.model.NpawRemoteConfig
import de.cyletra.vp2gen.config.model.PlayerVideoQualityRemoteConfig
import de.cyletra.vp2gen.config.model.Plugins
import de.cyletra.vp2gen.config.model.RemoteConfigSSAI
import de.cyletra.vp2gen.config.model.StreamingError
import de.cyletra.vp2gen.config.model.StreamingUrlServiceConfig
import de.cyletra.vp2gen.model.meta.RemoteGoogleAnalyticsConfig

/**
 * Several keys differ from their property names: "decoderFallback" feeds decoderFallbackConfig,
 * "fast" feeds fastChannel, "streamingURLService" feeds streamingUrlService and
 * "RTLplus_concurrentStreamcheck" feeds rtlPlusConcurrentStreamCheck. When tracing a JSON field,
 * search by the quoted key. The deprecated last section is still read and defaulted like the
 * others.
 */
@StabilityInferred(parameters = 0)
data class RemoteConfig(
    @SerializedName("advertisement")
    val advertisement: Advertisement = Advertisement(),
    @SerializedName("nielsen")
    val nielsen: Nielsen = Nielsen(),
    @SerializedName("npawAnalytics")
    val npawAnalytics: NpawRemoteConfig = NpawRemoteConfig(),
    @SerializedName("autoplay")
    val autoplay: Autoplay = Autoplay(),
    @SerializedName("drm")
    val drm: Drm = Drm(),
    @SerializedName("hdcp")
    val hdcp: Hdcp = Hdcp(),
    @SerializedName("streaming")
    val streaming: RemoteStreaming = RemoteStreaming(),
    @SerializedName("streamingError")
    val streamingError: StreamingError = StreamingError(),
    @SerializedName("metrics")
    val metrics: Metrics = Metrics(),
    @SerializedName("ssai")
    val ssai: RemoteConfigSSAI = RemoteConfigSSAI(),
    @SerializedName("decoderFallback")
    val decoderFallbackConfig: DecoderFallbackConfig = DecoderFallbackConfig(),
    @SerializedName("entitlement")
    val entitlement: Entitlement = Entitlement(),
    @SerializedName("googleAnalytics")
    val googleAnalytics: RemoteGoogleAnalyticsConfig = RemoteGoogleAnalyticsConfig(),
    @SerializedName("liveevent")
    val liveevent: LiveEventRemoteConfig = LiveEventRemoteConfig(),
    @SerializedName("fast")
    val fastChannel: FastChannelRemoteConfig = FastChannelRemoteConfig(),
    @SerializedName("livestream")
    val livestream: LiveStreamRemoteConfig = LiveStreamRemoteConfig(),
    @SerializedName("bugsnag")
    val bugsnag: BugsnagRemoteConfig = BugsnagRemoteConfig(),
    @SerializedName("plugins")
    val plugins: Plugins = Plugins(),
    @SerializedName("streamingURLService")
    val streamingUrlService: StreamingUrlServiceConfig = StreamingUrlServiceConfig(),
    @SerializedName("offline")
    val offline: RemoteOfflineConfig = RemoteOfflineConfig(),
    @SerializedName("heartbeat")
    val heartbeat: HeartbeatConfig = HeartbeatConfig(),
    @SerializedName("concurrentStreamCheck")
    val concurrentStreamCheck: ConcurrentStreamCheckConfig = ConcurrentStreamCheckConfig(),
    @SerializedName("videoQuality")
    val videoQuality: PlayerVideoQualityRemoteConfig = PlayerVideoQualityRemoteConfig(),
    @Deprecated("The RTL+ concurrent stream check will be removed in the future")
    @SerializedName("RTLplus_concurrentStreamcheck")
    val rtlPlusConcurrentStreamCheck: RtlPlusConcurrentStreamCheckConfig = RtlPlusConcurrentStreamCheckConfig()
)
