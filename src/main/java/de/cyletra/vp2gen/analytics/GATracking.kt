/*
 * Sets up Google Analytics reporting for the player by attaching tracking plugins to the player's
 * plugin event system. The constructor is private, so instances come only from register. register
 * creates one instance, gives it to the GAReportingController, schedules a fixed set of plugins on
 * that instance's PluginEventManager, and returns the manager. Each plugin pairs a label with the
 * event classes that fire it, broker conditions that limit when it fires, and an optional lambda
 * that builds metric values. The instance keeps changeable dimension, metric and client-dimension
 * state set through its internal setters, while the companion's valueMap is shared by every
 * instance.
 */
package de.cyletra.vp2gen.analytics

import de.cyletra.vp2gen.AdChanged
import de.cyletra.vp2gen.ForwardClicked
import de.cyletra.vp2gen.HdQualitySelected
import de.cyletra.vp2gen.HighQualitySelected
import de.cyletra.vp2gen.LanguageSettingsClicked
import de.cyletra.vp2gen.LowQualitySelected
import de.cyletra.vp2gen.MediumQualitySelected
import de.cyletra.vp2gen.PauseClicked
import de.cyletra.vp2gen.PlayClicked
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.RewindClicked
import de.cyletra.vp2gen.SeekbarScrubbedForward
import de.cyletra.vp2gen.SeekbarScrubbedRewind
import de.cyletra.vp2gen.SettingsClicked
import de.cyletra.vp2gen.SkipAdClicked
import de.cyletra.vp2gen.StopClicked
import de.cyletra.vp2gen.StopOnError
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.UltraQualitySelected
import de.cyletra.vp2gen.VideoFinished
import de.cyletra.vp2gen.broker.condition.CallCountDividableBy
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.broker.condition.HasAdId
import de.cyletra.vp2gen.broker.condition.Livestream
import de.cyletra.vp2gen.broker.condition.MetadataChanged
import de.cyletra.vp2gen.broker.condition.Not
import de.cyletra.vp2gen.broker.condition.Percent
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.RemoteGoogleAnalyticsConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The constructor is private, so register in the companion is the only way to build one, and the
 * config and playerConfig passed there are fixed for the life of the instance.
 */
class GATracking private constructor(internal val config: GAConfig, internal val playerConfig: PlayerConfig) :
    PlayerCoreContextAwareKoinComponent {

    /**
     * Koin's inject() delegate resolves this lazily on first access and then caches it, so the
     * repeated tracking.eventManager reads in register all reach the same manager.
     */
    private val eventManager: PluginEventManager by inject()
    /**
     * Starts empty and only grows through addNewClientCustomDimensionValue; nothing in this class
     * removes entries.
     */
    internal val clientDimensions: MutableList<Int> = mutableListOf()
    /**
     * Null until setCustomDimensions is called, and each call replaces the whole map instead of
     * merging into it.
     */
    internal var dimensions: Map<Int, String>? = null
    /**
     * Same rule as dimensions: null until set, and replaced as a whole by setCustomMetrics.
     */
    internal var metrics: Map<Int, Float>? = null

    /**
     * Appends without checking for repeats, so adding 5 twice leaves [5, 5] in clientDimensions.
     */
    internal fun addNewClientCustomDimensionValue(valueId: Int) {
        clientDimensions.add(valueId)
    }

    /**
     * The argument defaults to null, so calling this with no argument clears any dimensions set
     * earlier.
     */
    internal fun setCustomDimensions(customDimensions: Map<Int, String>? = null) {
        dimensions = customDimensions
        Timber.d("setCustomDimensions: %s", customDimensions)
    }

    /**
     * The argument defaults to null, so calling this with no argument clears the stored metrics.
     */
    internal fun setCustomMetrics(customMetrics: Map<Int, Float>? = null) {
        metrics = customMetrics
        Timber.d("setCustomMetrics: %s", customMetrics)
    }


    companion object {

        object Action {
            const val CONTROLS = "controls"
            const val CONTENT = "content"
            const val PREROLL = "preroll"
        }

        object Category {
            const val PLAYER = "player"
            const val VOD = "videomessung"
            const val LIVESTREAM = "livestreammessung"
        }

        /**
         * Label strings handed to each plugin in register; a label can be shared, for example
         * CONTROL_CLOSE is used for two different events.
         */
        object Labels {
            const val AD_START = "ad-start"
            const val AD_END = "ad-ende"
            const val CONTENT_START = "content-start"
            const val BEAT = "content-beat"
            const val CONTENT_END = "content-ende"
            const val CONTROL_FORWARD_SEEKBAR = "vorspulen_seekbar"
            const val CONTROL_REWIND_SEEKBAR = "zurueckspulen_seekbar"
            const val CONTROL_QUALITY_ULTRA = "einstellungen_qualitaet_ultra"
            const val CONTROL_QUALITY_HD = "einstellungen_qualitaet_sehr_hoch"
            const val CONTROL_QUALITY_HIGH = "einstellungen_qualitaet_hoch"
            const val CONTROL_QUALITY_MEDIUM = "einstellungen_qualitaet_standard"
            const val CONTROL_QUALITY_LOW = "einstellungen_qualitaet_niedrig"
            const val CONTROL_PLAY = "play"
            const val CONTROL_PAUSE = "pause"
            const val CONTROL_REWIND_10_SECONDS = "zurueckspulen_10_sekunden"
            const val CONTROL_FORWARD_10_SECONDS = "vorspulen_10_sekunden"
            const val CONTROL_SKIP_AD = "skip_ad"
            const val CONTROL_CLOSE = "schliessen"
            const val CONTROL_SETTINGS = "einstellungen"
            const val CONTROL_LANGUAGE_SETTINGS = "spracheinstellungen"
            const val SHOW_START = "sendungsstart"
        }

        /**
         * The quality values here are written into valueMap under CD_QUALITY by the
         * quality-selection plugins at the end of register.
         */
        object Values {
            const val VAL_OFF = "aus"
            const val VAL_ON = "an"
            const val VAL_QUALITY_ULTRA = "ultra"
            const val VAL_QUALITY_HD = "sehr_hoch"
            const val VAL_QUALITY_HIGH = "hoch"
            const val VAL_QUALITY_MEDIUM = "standard"
            const val VAL_QUALITY_LOW = "niedrig"
        }

        /**
         * Integer keys: the CM_ entries key the metric maps built in register, and CD_QUALITY and
         * DCD_AUDIO key valueMap.
         */
        object Fields {
            const val CD_DEVICE_TYPE = 1
            const val CD_LOGIN_STATE = 8
            const val CD_USER_PAY_STATUS = 10
            const val CD_BUILD_VERSION = 11
            const val CD_PAY_STATUS = 15
            const val CD_CHAPTER = 16
            const val CD_USER_ID = 21
            const val CD_GA_CLIENT_ID = 22
            const val CD_FORMAT = 24
            const val CD_VIDEO_QUALITY = 27
            const val CD_GENRE = 29
            const val CD_PLAYER_VERSION = 30
            const val CD_ID = 31
            const val CD_START_TYPE = 32
            const val CD_TITLE = 33
            const val CD_BLOCK = 34
            const val CD_LENGTH = 37
            const val CD_LENGTH_2 = 38
            const val CD_AD_SLOT = 40
            const val CD_AD_ID = 41
            const val CD_TRACKING_VERSION = 43
            const val CD_QUALITY = 46
            const val CD_STATION = 55
            const val CD_USER_PROFILE_ID = 124
            const val DCD_AUDIO = 36

            const val CM_CONTENT_START = 5
            const val CM_BEAT = 2
            const val CM_CONTENT_END = 6
            const val CM_AD_START = 7
            const val CM_AD_END = 8
            const val CM_LIVESTREAM_START = 9
            const val CM_LIVESTREAM_BEAT = 10
            const val CM_LIVESTREAM_VIDEO_START = 14
            const val CM_LENGTH = 3
            const val CM_START = 11
            const val CM_END = 13
            const val CM_LENGTH_2 = 12
        }

        object DefaultValues {
            const val NA = "na"
        }

        // Dimension values shared by all trackings; the quality selection plugins update CD_QUALITY here
        internal val valueMap = hashMapOf<Any, String>(Fields.DCD_AUDIO to Values.VAL_ON)


        /**
         * All scheduling runs inside withContext on coroutineDispatcher, which defaults to
         * Dispatchers.IO, and the same dispatcher is passed on to every plugin. The controller
         * gets the new instance before any plugin is scheduled. Each call builds a fresh
         * GATracking, so a later call replaces the controller's gaTracking.
         */
        suspend fun register(
            playerConfig: PlayerConfig,
            config: GAConfig,
            remoteGoogleAnalyticsConfig: RemoteGoogleAnalyticsConfig,
            videoConfigProvider: PlayerVideoConfigProvider,
            coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
            gaReportingController: GAReportingController
        ): PluginEventManager = withContext(coroutineDispatcher) {
            val tracking = GATracking(config, playerConfig)
            gaReportingController.gaTracking = tracking
            tracking.eventManager
                .schedule(GAContentPlugin(tracking, Labels.CONTENT_START, false, coroutineDispatcher) {
                    // The duration is null when there is no video config or no meta, and then both
                    // CM_LENGTH and CM_LENGTH_2 are mapped to null instead of being left out.
                    val duration = videoConfigProvider.getVideoConfig()?.meta?.duration
                    mapOf(
                        Fields.CM_LENGTH to duration,
                        Fields.CM_CONTENT_START to 1.0f,
                        Fields.CM_START to 1.0f,
                        Fields.CM_LENGTH_2 to duration,
                    )
                }, setOf(Tick::class), conditions = listOf(
                    Playing(),
                    Content(),
                    Not(Livestream())
                ), retainAfterTrigger = false)

            tracking.eventManager
                .schedule(GAContentPlugin(tracking, Labels.CONTENT_END, false, coroutineDispatcher) { state ->
                    mapOf(
                        Fields.CM_CONTENT_END to 1.0f,
                        Fields.CM_END to 1.0f,
                        Fields.CM_BEAT to state?.run { dwellTime % remoteGoogleAnalyticsConfig.beatInterval }
                    )
                }, setOf(Tick::class), conditions = listOf(
                    Playing(),
                    Content(),
                    Not(Livestream()),
                    Percent.atLeast(97)
                ), retainAfterTrigger = false)

            // Periodic beat for on-demand video, gated by CallCountDividableBy(beatInterval). It
            // always reports the interval itself, so a beatInterval of 30 sends 30.0f each time it
            // fires.
            tracking.eventManager
                .schedule(GAContentPlugin(tracking, Labels.BEAT, false, coroutineDispatcher) {
                    mapOf(Fields.CM_BEAT to remoteGoogleAnalyticsConfig.beatInterval.toFloat())
                }, setOf(Tick::class), conditions = listOf(
                    Content(),
                    Not(Livestream()),
                    Playing(),
                    CallCountDividableBy(remoteGoogleAnalyticsConfig.beatInterval)
                ))

            // Ad start fires on AdChanged only outside content and only when an ad id is present.
            // It doesn't pass retainAfterTrigger, unlike the one-shot start plugins.
            tracking.eventManager
                .schedule(
                    GAContentAdPlugin(tracking, Labels.AD_START, coroutineDispatcher) {
                        mapOf(
                            Fields.CM_AD_START to 1.0f
                        )
                    },
                    setOf(AdChanged::class),
                    conditions = listOf(
                        Not(Content()),
                        HasAdId()
                    )
                )
            // Ad end is driven by VideoFinished outside content. It has no ad id condition, unlike
            // ad start.
            tracking.eventManager
                .schedule(
                    GAContentAdPlugin(tracking, Labels.AD_END, coroutineDispatcher) {
                        mapOf(
                            Fields.CM_AD_END to 1.0f
                        )
                    },
                    setOf(VideoFinished::class),
                    conditions = listOf(
                        Not(Content())
                    )
                )
            // Livestream counterpart of content start. It reuses the CONTENT_START label but
            // reports the CM_LIVESTREAM_START metric and uses GALivestreamPlugin.
            tracking.eventManager
                .schedule(
                    GALivestreamPlugin(tracking, Labels.CONTENT_START, coroutineDispatcher) {
                        mapOf(
                            Fields.CM_LIVESTREAM_START to 1.0f
                        )
                    },
                    setOf(Tick::class),
                    conditions = listOf(
                        Playing(),
                        Livestream(),
                        Content()
                    ),
                    retainAfterTrigger = false
                )
            // Adds MetadataChanged to the livestream start conditions and reports
            // CM_LIVESTREAM_VIDEO_START under the SHOW_START label. retainAfterTrigger is false
            // here as well.
            tracking.eventManager
                .schedule(
                    GALivestreamPlugin(tracking, Labels.SHOW_START, coroutineDispatcher) {
                        mapOf(
                            Fields.CM_LIVESTREAM_VIDEO_START to 1.0f
                        )
                    },
                    setOf(Tick::class),
                    conditions = listOf(
                        MetadataChanged(),
                        Playing(),
                        Livestream(),
                        Content()
                    ),
                    retainAfterTrigger = false
                )
            // Livestream beat, unlike the on-demand beat, doesn't require Playing(). Its
            // call-count condition is shifted with startAt(1).
            tracking.eventManager
                .schedule(
                    GALivestreamPlugin(tracking, Labels.BEAT, coroutineDispatcher) {
                        mapOf(
                            Fields.CM_LIVESTREAM_BEAT to remoteGoogleAnalyticsConfig.beatInterval.toFloat(),
                        )
                    }, setOf(Tick::class), conditions = listOf(
                        Content(),
                        Livestream(),
                        CallCountDividableBy(remoteGoogleAnalyticsConfig.beatInterval)
                            .startAt(1)
                    )
                )

            // Control plugins pass true as the third argument, where the measurement plugins above
            // pass false. They are built without a metric lambda, and each is fired only by its
            // single event class.
            tracking.eventManager.apply {
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_PAUSE, true, coroutineDispatcher
                    ), setOf(PauseClicked::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_PLAY, true, coroutineDispatcher
                    ), setOf(PlayClicked::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_CLOSE, true, coroutineDispatcher
                    ), setOf(StopClicked::class)
                )
                // StopOnError reports the same CONTROL_CLOSE label as StopClicked, so the label
                // alone doesn't tell a user close from an error stop.
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_CLOSE, true, coroutineDispatcher
                    ), setOf(StopOnError::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_FORWARD_10_SECONDS, true, coroutineDispatcher
                    ), setOf(ForwardClicked::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_REWIND_10_SECONDS, true, coroutineDispatcher
                    ), setOf(RewindClicked::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_SETTINGS, true, coroutineDispatcher
                    ), setOf(SettingsClicked::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_LANGUAGE_SETTINGS, true, coroutineDispatcher
                    ), setOf(LanguageSettingsClicked::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_SKIP_AD, true, coroutineDispatcher
                    ), setOf(SkipAdClicked::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_FORWARD_SEEKBAR, true, coroutineDispatcher
                    ), setOf(SeekbarScrubbedForward::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_REWIND_SEEKBAR, true, coroutineDispatcher
                    ), setOf(SeekbarScrubbedRewind::class)
                )
                // The quality plugins write the chosen value into the shared valueMap when their
                // lambda runs and return an empty metric map, so the selection changes CD_QUALITY
                // for every instance rather than adding metrics to this event.
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_QUALITY_ULTRA, true, coroutineDispatcher
                    ) {
                        valueMap[Fields.CD_QUALITY] = Values.VAL_QUALITY_ULTRA
                        emptyMap()
                    }, setOf(UltraQualitySelected::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_QUALITY_HD, true, coroutineDispatcher
                    ) {
                        valueMap[Fields.CD_QUALITY] = Values.VAL_QUALITY_HD
                        emptyMap()
                    }, setOf(HdQualitySelected::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_QUALITY_HIGH, true, coroutineDispatcher
                    ) {
                        valueMap[Fields.CD_QUALITY] = Values.VAL_QUALITY_HIGH
                        emptyMap()
                    }, setOf(HighQualitySelected::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_QUALITY_MEDIUM, true, coroutineDispatcher
                    ) {
                        valueMap[Fields.CD_QUALITY] = Values.VAL_QUALITY_MEDIUM
                        emptyMap()
                    }, setOf(MediumQualitySelected::class)
                )
                schedule(
                    GAContentPlugin(
                        tracking, Labels.CONTROL_QUALITY_LOW, true, coroutineDispatcher
                    ) {
                        valueMap[Fields.CD_QUALITY] = Values.VAL_QUALITY_LOW
                        emptyMap()
                    }, setOf(LowQualitySelected::class)
                )
            }
        }
    }

}
