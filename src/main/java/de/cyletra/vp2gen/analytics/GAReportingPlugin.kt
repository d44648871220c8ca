/*
 * Builds Google Analytics dimension values as integer-keyed pairs and maps for subclasses to send
 * when handling events. Values come from three places: the tracking config on gaTracking, the
 * injected video config provider, and the shared GATracking.valueMap. The suspending getters fetch
 * the video config again on each call, so separate getters may see different configs if it changes
 * in between. The map getter merges the fixed config dimensions, an optional user id and any
 * comment map, with later entries replacing earlier ones. The clearing maps give every matching
 * key a null value.
 */
package de.cyletra.vp2gen.analytics

import de.cyletra.vp2gen.Event
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.player.core.model.util.DeviceDetection
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin must be started before deviceDetection or videoConfigProvider is first read, because inject
 * resolves both lazily on first access.
 */
abstract class GAReportingPlugin(
    val gaTracking: GATracking
) : Plugin(), KoinComponent {
    override val name: String
        get() = "GoogleAnalyticsBasicAnalyticsReporting"

    private val deviceDetection: DeviceDetection by inject()

    private val videoConfigProvider: PlayerVideoConfigProvider by inject()

    // device type
    private val deviceType get(): Pair<Int, String> =
        1 to mapDeviceName()

    private fun mapDeviceName(): String {
        // Phone is checked before TV, so a device that reports both is labelled Smartphone; a
        // device that is neither falls through to Tablet.
        return when {
            deviceDetection.isPhone() -> "Smartphone"
            deviceDetection.isTV() -> "Smart TV"
            else -> "Tablet"
        }
    }

    private val loginStatus get(): Pair<Int, String?> =
        8 to gaTracking.config.loginStatus
    private val gAClientID get(): Pair<Int, String?>  =
        22 to gaTracking.config.analyticsClientId

    private val buildVersion get(): Pair<Int, String?>  =
        11 to gaTracking.config.buildVersion

    private val videoQuality get(): Pair<Int, String?>  =
        27 to gaTracking.config.videoQuality

    private val userProfileId get(): Pair<Int, String?>  =
        21 to gaTracking.config.userProfileId

    private val userPayStats get(): Pair<Int, String?>  =
        10 to gaTracking.config.userPayStatus

    /**
     * Null when there is no personalisation id, so map leaves key 124 out instead of storing a
     * null value.
     */
    private val userId: Pair<Int, String>?
        get(): Pair<Int, String>? =
        gaTracking.playerConfig.personalisationId?.let { id ->
            124 to id
        }

    private suspend fun getVideoConfig(): VideoConfig? =
        videoConfigProvider.getVideoConfig()

    // category
    suspend fun getCategory(): String {
        // A null config, or isLivestream being false or null, all give videomessung.
        val videoConfig = videoConfigProvider.getVideoConfig()
        return if (videoConfig?.isLivestream == true) {
            "livestreammessung"
        } else {
            "videomessung"
        }
    }


    // client dimension values
    val clientCustomDimensions: Map<Int, String?> get() = gaTracking
        .clientDimensions
        .associateWith { GATracking.valueMap[it] }

    val cDClearingMap: Map<Int, String?>
        get() = getFieldClearingMap("CD_")

    val cMClearingMap: Map<Int, String?>
        get() = getFieldClearingMap("CM_")

    val adBlock: Pair<Int, String>
        get() = 34 to "ad-block_1"

    /**
     * A null playerState still yields a pair, key 41 with a null value.
     */
    fun getAdId(playerState: PlayerState?): Pair<Int, String?> {
        return 41 to playerState?.adId
    }

    /**
     * For example, an adStartCounter of 3 gives 40 to "3".
     */
    fun getAdSlot(adStartCounter: Int): Pair<Int, String> =
        40 to adStartCounter.toString()

    val chapter: Pair<Int, String>
        get() = 16 to "na"

    /**
     * This shares key 34 with adBlock, so whichever of the two is put into a map last wins.
     */
    val contentBlock: Pair<Int, String>
        get() = 34 to "content-block_1"

    suspend fun getContentId(): Pair<Int, String?> =
        31 to getVideoConfig()?.meta?.id

    suspend fun getContentLength(): Pair<Int, String?> =
        37 to
                getVideoConfig()?.meta?.duration?.toString()

    suspend fun getContentTitle(): Pair<Int, String?> =
        33 to
                getVideoConfig()?.meta?.title

    // builds a map with every Fields constant whose name starts with the
    // given prefix and every client dimension as keys, all set to null
    fun getFieldClearingMap(prefix: String): Map<Int, String?> {
        // Only fields declared directly on the Fields class are considered, filtered by name
        // prefix.
        val keys = GATracking.Companion.Fields::class.java.declaredFields.filter { field -> field.name.startsWith(prefix) }
        return keys.map {
            // Making the field accessible allows reading private backing fields; get(null) reads a
            // static value, and the cast throws ClassCastException if a matching field holds no
            // Int.
            it.isAccessible = true
            (it.get(null) as Int) to null
        }.toMap().plus(
            gaTracking.clientDimensions.map { it to null }
        )
    }

    suspend fun getFormat(): Pair<Int, String?> =
        24 to
                getVideoConfig()?.meta?.format

    suspend fun getGenre(): Pair<Int, String?> =
        29 to
                getVideoConfig()?.meta?.genre

    suspend fun getLength(): Pair<Int, String?> =
        38 to
                getVideoConfig()?.meta?.duration?.toString()

    suspend fun getLivestreamTitle(): Pair<Int, String?> =
        33 to
                getVideoConfig()?.meta?.title

    val map: Map<Int, String?>
        get() {
            // Built from pairs in order, so a later pair with the same key overwrites an earlier
            // one.
            val map = mutableMapOf(
                deviceType,
                loginStatus,
                gAClientID,
                buildVersion,
                videoQuality,
                userProfileId,
                userPayStats,
            )

            userId?.let {
                map[it.first] = it.second
            }

            // Added last, so its entries replace any standard dimension that uses the same key.
            gaTracking.config.commentMap?.let {
                map.putAll(it)
            }

            return map;
        }

    /**
     * The lowercasing uses the default locale, so for example a status printing as FREE becomes
     * free, though some locales map letters differently.
     */
    suspend fun getPayStatus(): Pair<Int, String?> =
        15 to
        getVideoConfig()?.meta?.payStatus?.toString()?.lowercase(Locale.getDefault())

    val playerVersion: Pair<Int, String>
        get() = 30 to "78.0.1"


    val reportingVersion: Pair<Int, String>
        get() = 43 to "1.0.0"

    /**
     * Reads valueMap on every access, so it reports whatever key 36 holds at that moment, or null
     * if the key is absent.
     */
    val sound: Pair<Int, String?>
        get() = 36 to
                GATracking.valueMap[36]

    suspend fun getStartType(): Pair<Int, String?> =
        32 to
                getVideoConfig()?.behavior?.startType?.toString()?.lowercase(Locale.getDefault())

    suspend fun getStation(): Pair<Int, String?> =
        55 to
                getVideoConfig()?.meta?.station

    val streamQuality: Pair<Int, String?>
        get() = 46 to
                GATracking.valueMap[46]


    /**
     * The base class does nothing on events; all sending happens in subclasses that override this.
     */
    override suspend fun onExecute(
        event: Event,
        reasons: List<Any>
    ) {
        // no-op here; subclasses override
    }
}
