/*
 * Describes the player's remote configuration as one object tree that Gson can fill from a JSON
 * document. Each top-level JSON key maps, through its SerializedName annotation, to one section
 * object. Each section defaults to an instance made with its own no-argument constructor. Because
 * every constructor parameter has a default, Kotlin also emits a parameterless constructor on the
 * JVM, so a document that omits a key leaves that section at its default rather than unset. All
 * properties are val, so a changed configuration can only exist as a new instance, for example one
 * made with copy.
 */
package de.cyletra.player.core.internal.remoteconfig

import com.google.gson.annotations.SerializedName
import de.cyletra.player.core.internal.remoteconfig.model.Advertisement
import de.cyletra.player.core.internal.remoteconfig.model.Autoplay
import de.cyletra.player.core.internal.remoteconfig.model.BugsnagRemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.ConcurrentStreamCheckConfig
import de.cyletra.player.core.internal.remoteconfig.model.DecoderFallbackConfig
import de.cyletra.player.core.internal.remoteconfig.model.Drm
import de.cyletra.player.core.internal.remoteconfig.model.Entitlement
import de.cyletra.player.core.internal.remoteconfig.model.FastChannelRemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.Hdcp
import de.cyletra.player.core.internal.remoteconfig.model.HeartbeatConfig
import de.cyletra.player.core.internal.remoteconfig.model.LiveEventRemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.LiveStreamRemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.Metrics
import de.cyletra.player.core.internal.remoteconfig.model.NextVideoCountdownConfig
import de.cyletra.player.core.internal.remoteconfig.model.Nielsen
import de.cyletra.player.core.internal.remoteconfig.model.NpawRemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.PlayerVideoQualityRemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.Plugins
import de.cyletra.player.core.internal.remoteconfig.model.RemoteConfigSSAI
import de.cyletra.player.core.internal.remoteconfig.model.RemoteGoogleAnalyticsConfig
import de.cyletra.player.core.internal.remoteconfig.model.RemoteOfflineConfig
import de.cyletra.player.core.internal.remoteconfig.model.RemoteStreaming
import de.cyletra.player.core.internal.remoteconfig.model.RtlPlusConcurrentStreamCheckConfig
import de.cyletra.player.core.internal.remoteconfig.model.StreamingError
import de.cyletra.player.core.internal.remoteconfig.model.StreamingUrlServiceConfig
import de.cyletra.player.core.internal.remoteconfig.model.UserInactivityRemoteConfig

/**
 * The JSON keys, not the property names, define the format that is read. Several properties differ
 * from their keys: decoderFallbackConfig comes from decoderFallback, fastChannel from fast, and
 * streamingUrlService from streamingURLService. A property can therefore be renamed without effect
 * on parsing, but editing an annotation string stops that section from being read. Keys match by
 * exact spelling and case, so liveevent and RTLplus_concurrentStreamcheck must keep their present
 * form. The generated equals compares all 26 sections. Reading the last, Deprecated property gives
 * Kotlin callers a compiler warning, though Gson still fills it.
 */
data class RemoteConfig(
    @SerializedName("advertisement") val advertisement: Advertisement = Advertisement(),
    @SerializedName("nielsen") val nielsen: Nielsen = Nielsen(),
    @SerializedName("npawAnalytics") val npawAnalytics: NpawRemoteConfig = NpawRemoteConfig(),
    @SerializedName("autoplay") val autoplay: Autoplay = Autoplay(),
    @SerializedName("drm") val drm: Drm = Drm(),
    @SerializedName("hdcp") val hdcp: Hdcp = Hdcp(),
    @SerializedName("streaming") val streaming: RemoteStreaming = RemoteStreaming(),
    @SerializedName("streamingError") val streamingError: StreamingError = StreamingError(),
    @SerializedName("metrics") val metrics: Metrics = Metrics(),
    @SerializedName("ssai") val ssai: RemoteConfigSSAI = RemoteConfigSSAI(),
    @SerializedName("decoderFallback") val decoderFallbackConfig: DecoderFallbackConfig = DecoderFallbackConfig(),
    @SerializedName("entitlement") val entitlement: Entitlement = Entitlement(),
    @SerializedName("googleAnalytics") val googleAnalytics: RemoteGoogleAnalyticsConfig = RemoteGoogleAnalyticsConfig(),
    @SerializedName("liveevent") val liveevent: LiveEventRemoteConfig = LiveEventRemoteConfig(),
    @SerializedName("fast") val fastChannel: FastChannelRemoteConfig = FastChannelRemoteConfig(),
    @SerializedName("livestream") val livestream: LiveStreamRemoteConfig = LiveStreamRemoteConfig(),
    @SerializedName("bugsnag") val bugsnag: BugsnagRemoteConfig = BugsnagRemoteConfig(),
    @SerializedName("plugins") val plugins: Plugins = Plugins(),
    @SerializedName("streamingURLService") val streamingUrlService: StreamingUrlServiceConfig = StreamingUrlServiceConfig(),
    @SerializedName("offline") val offline: RemoteOfflineConfig = RemoteOfflineConfig(),
    @SerializedName("heartbeat") val heartbeat: HeartbeatConfig = HeartbeatConfig(),
    @SerializedName("concurrentStreamCheck") val concurrentStreamCheck: ConcurrentStreamCheckConfig = ConcurrentStreamCheckConfig(),
    @SerializedName("videoQuality") val videoQuality: PlayerVideoQualityRemoteConfig = PlayerVideoQualityRemoteConfig(),
    @SerializedName("nextVideoCountdown") val nextVideoCountdown: NextVideoCountdownConfig = NextVideoCountdownConfig(),
    @SerializedName("userInactivity") val userInactivity: UserInactivityRemoteConfig = UserInactivityRemoteConfig(),
    @Deprecated("The RTL+ concurrent stream check will be removed in the future")
    @SerializedName("RTLplus_concurrentStreamcheck") val rtlPlusConcurrentStreamCheck: RtlPlusConcurrentStreamCheckConfig = RtlPlusConcurrentStreamCheckConfig()
)
