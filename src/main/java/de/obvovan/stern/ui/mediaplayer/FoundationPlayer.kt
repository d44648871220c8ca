/*
 * Turns a media UI model into one progressive-stream playback request and hands it either to the
 * audio player or to the library's playout configurator. A shared companion config is registered
 * by onStart and reused by every play call, so onStart is expected to run before play. play builds
 * the metadata, manifest, start offset and stream type, then routes on the rendition subtype.
 * onStop stops audio and cancels the stored job, and currentPos reads the library's playback
 * position.
 */
package de.obvovan.stern.ui.mediaplayer

import android.app.Application
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.config.PlayerConfigProvider
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.model.ManifestType
import de.cyletra.vp2gen.config.model.UserPermissions
import de.cyletra.vp2gen.exception.NoPlayerException
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.ModuleConfigStore
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.QualityType
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.Manifest
import de.cyletra.vp2gen.model.source.Source
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.vp2gen.model.source.Timestamps
import de.cyletra.vp2gen.npaw.model.PlayerNpawConfig
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker
import de.obvovan.stern.ui.entities.ContentDataUiModel
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FoundationPlayer @Inject constructor(
    application: Application,
    getBuildInfoUseCase: GetBuildInfoUseCase,
    private val firebaseTracker: FirebaseFoundationPlayerTracker
) {

    companion object {
        /**
         * Shared by all instances; it is registered with the provider in onStart and passed again
         * to both playback paths in play.
         */
        val playerConfig = PlayerConfig(
            uiTheme = "",
            sessionId = "",
            userPermissions = UserPermissions(
                disableCasting = false,
                qualityLimitWifi = QualityType.ULTRA,
                qualityLimitMobile = QualityType.ULTRA
            ),
            enableAmpTracking = false,
            client = PlayerClient(
                clientId = "rtldigitalnews",
                clientVersion = "stern_android",
                appName = "stern"
            ),
            disableAutoplay = false,
            marker = "stern",
        )
    }

    /**
     * Holds the job from the most recent play call so that the next play or onStop can cancel it.
     */
    var playbackJob: Job? = null
    val audioPlayer = AudioPlayer(application)
    /**
     * Taken from the player library's Koin container, not from the injected constructor graph.
     */
    private val configProvider = PlayerBasicUIKoinContext.koin
        .get<PlayerConfigProvider>()
    /**
     * Only the exact strings Production and Staging are matched, so any other build environment,
     * such as Debug, maps to DEVELOPMENT.
     */
    private val environment = when (getBuildInfoUseCase().environment) {
        "Production" -> PlayerEnvironment.PRODUCTION
        "Staging" -> PlayerEnvironment.PREPROD
        else -> PlayerEnvironment.DEVELOPMENT
    }
    private val npawConfig = PlayerNpawConfig(
        product = "free",
        appReleaseVersion = getBuildInfoUseCase().appVersionName
    )

    /**
     * Converts the millisecond position to a Duration and reports zero, instead of throwing, when
     * the library has no active player.
     */
    suspend fun currentPos() = try {
        PlayerApi.controls.currentPosition().toDuration(DurationUnit.MILLISECONDS)
    } catch (_: NoPlayerException) {
        0.toDuration(DurationUnit.MILLISECONDS)
    }

    suspend fun onStart() {
        // Registers the shared config before the audio player starts.
        configProvider.setPlayerConfig(playerConfig)
        audioPlayer.onStart()
    }

    suspend fun play(data: ContentDataUiModel.Media, startAt: Duration) {
        playbackJob?.cancel()
        playbackJob = coroutineScope {
            launch {
                // A missing content id becomes "-" and a missing duration becomes -1; a 90.7 s
                // duration is truncated to 90.
                val meta = Meta(data.contentId ?: "-", data.renditions?.duration?.inWholeSeconds ?: -1L)
                val renditionUrl = data.renditions?.url
                // Without a rendition URL no source can be built, so play returns without touching
                // either player.
                if (renditionUrl == null) return@launch

                // Only video renditions are marked VOD, and every other rendition gets AUDIO.
                val streamType = when (data.renditions) {
                    is ContentData.Media.Video -> StreamType.VOD
                    else -> StreamType.AUDIO
                }
                val sources = listOf(
                    Source(renditionUrl)
                )
                val manifests = listOf(
                    Manifest(
                        manifestType = ManifestType.Progressive,
                        sources = sources
                    )
                )

                // The start offset is truncated to whole seconds, so a startAt of 75.8 s starts at
                // 75.
                val timestamps = Timestamps(startAt.inWholeSeconds)

                val video = listOf(
                    VideoConfig(
                        meta = meta,
                        manifests = manifests,
                        timestamps = timestamps,
                        streamType = streamType,
                        configStore = ModuleConfigStore(),
                    )
                )

                // Audio renditions go to the audio player, and every other rendition is prepared
                // by the playout configurator.
                if (data.renditions is ContentData.Media.Audio) {
                    audioPlayer.onStartClicked(
                        playerConfig,
                        environment,
                        npawConfig,
                        video
                    )
                } else {
                    if (environment != PlayerEnvironment.PRODUCTION) {
                        // The Firebase tracker is built only outside production, and nothing is
                        // built if create returns null.
                        firebaseTracker.create()?.build()
                    }

                    PlayerPlayoutConfigurator()
                        .withEnvironment(environment)
                        .withNpawConfig(npawConfig)
                        .prepare(playerConfig, video)
                }
            }
        }
    }

    /**
     * Stops audio first, then cancels the job stored by the last play call.
     */
    fun onStop() {
        audioPlayer.stop()
        playbackJob?.cancel()
    }
}
