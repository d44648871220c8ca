/*
 * Extends the ExoPlayer DASH manifest parser to adjust what it parses. parsePeriod lets the
 * superclass parse a period, then links that period's video adaptation sets to each other with
 * switching descriptors, written by reflection. parseSegmentTemplate may add a last-segment-number
 * descriptor to the adaptation set's property list before delegating. buildAdaptationSet and
 * buildMediaPresentationDescription post-process the superclass results, gated by the remote
 * config read at call time. Reflection failures are reported through errorReportingProvider and
 * never abort parsing, except CancellationException, which is rethrown.
 */
package de.cyletra.vp2gen.core.dash

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Pair
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.Descriptor
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.exception.PlayerDashParserException
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.CancellationException
import org.koin.core.component.inject
import org.xmlpull.v1.XmlPullParser
import timber.log.Timber

/**
 * Both dependencies are only read, never replaced; the remote config is queried on every build
 * call, so a config change affects manifests parsed afterwards.
 */
class CBCDashManifestParser(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val remoteConfigController: PlayerRemoteConfigController,
) : DashManifestParser() {
    /**
     * SET_SWITCHING_SCHEME is the DASH-IF adaptation set switching scheme, whose value lists the
     * target adaptation set ids joined by VALUE_DELIMITER.
     */
    companion object {
        const val SET_SWITCHING_SCHEME = "urn:mpeg:dash:adaptation-set-switching:2016"
        const val VALUE_DELIMITER = ","
    }

    /**
     * Overwrites the final supplementalProperties field of an already built AdaptationSet.
     * getField finds only public fields. The FINAL bit is cleared in the Field's own modifier
     * storage before set() is called. Any failure is reported and swallowed, so the set keeps
     * whatever properties the superclass gave it.
     */
    private fun modifyAdaptationSet(
        adaptationSet: AdaptationSet,
        supplementalProperties: List<Descriptor>,
    ) {
        try {
            // The field is final, so it can only be replaced via reflection.
            val supplementalPropertiesField: Field =
                AdaptationSet::class.java.getField(
                    "supplementalProperties",
                )
            supplementalPropertiesField.let { field ->
                field.isAccessible = true
                /*
                 * There can be many modifiers for a field,
                 * depending on the scope of said field.
                 * See java.lang.reflect.Modifier for a list.
                 *
                 * The modifiers are stored in `accessFlags`, with `modifiers` as a fallback.
                 */
                val accessFlagsField =
                    try {
                        Field::class.java.getDeclaredField(
                            "accessFlags",
                        )
                    } catch (e: NoSuchFieldException) {
                        // Reached on runtimes whose Field class has no accessFlags member; if
                        // modifiers is also missing, that NoSuchFieldException falls to the
                        // Throwable catch below.
                        Timber.i(
                            "CBCDashManifestParser::modifyAdaptationSet " +
                                "Exception during the manipulation of the `accessFlags`. " +
                                "Trying to use `modifiers` as a fallback.",
                        )
                        Timber.i(e)
                        Field::class.java.getDeclaredField("modifiers")
                    }

                accessFlagsField.isAccessible = true
                /*
                 * Accessible means we can now read / write to private
                 * fields outside of the scope of this class.
                 *
                 * However, we also need to further fiddle with the
                 * `supplementalProperties` field.
                 *
                 * So what we do is remove the `final` flag from our Field's
                 * Modifier, so that set() can write to it.
                 */
                val accessFlagsFieldValue = field.getModifiers() and Modifier.FINAL.inv()
                // With public final modifiers, 0x1 | 0x10 = 0x11, masking with ~FINAL leaves 0x1,
                // so set() no longer rejects the write.
                accessFlagsField.setInt(field, accessFlagsFieldValue)
                // The adaptation set receives a new mutable copy, not the caller's list instance.
                field.set(adaptationSet, supplementalProperties.toMutableList())
            }
        } catch (exception: CancellationException) {
            /*
             * CancellationException is an "exceptional normal case" during cancellations.
             * In this case there is no issue to report.
             */
            throw exception
        } catch (throwable: Throwable) {
            // Not rethrown: buildAdaptationSet still returns the set, just without the
            // replacement.
            report(throwable)
        }
    }

    /**
     * Only a ParserException supplies contentIsMalformed and dataType; any other throwable is
     * reported as not malformed with data type 0.
     */
    private fun report(throwable: Throwable) {
        val parserException = (throwable as? ParserException)
        errorReportingProvider.report(
            PlayerDashParserException(
                message = "Exception during AdaptationSet manipulation",
                cause = throwable,
                contentIsMalformed = parserException?.contentIsMalformed ?: false,
                dataType = parserException?.dataType ?: 0, // falling back to C.DATA_TYPE_UNKNOWN
            ),
        )
    }

    /**
     * Rewrites each set's switching descriptor so it names every other set's id. With ids 1, 2 and
     * 3, set 1 gets "2,3", set 2 gets "1,3" and set 3 gets "1,2". A single set returns early and
     * an empty list does nothing. Each set is handled on its own, so one failure does not stop the
     * others.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun addSwitchingSupplementalProperty(adaptationSets: List<AdaptationSet>) {
        if (adaptationSets.size == 1) return
        val ids = adaptationSets.map { it.id }

        // Each set lists all other sets as switching targets.
        adaptationSets.forEach { set ->
            val supplementalProperties = set.supplementalProperties.toMutableList()
            // Filtering is by id, not identity, so sets sharing an id are all left out of each
            // other's targets. The set drops repeated ids but keeps first-seen order for the
            // joined string.
            val adaptationIds = ids.filter { it != set.id }.toMutableSet()
            val newSet =
                Descriptor(
                    SET_SWITCHING_SCHEME,
                    adaptationIds.joinToString(VALUE_DELIMITER),
                    null,
                )
            // Any switching descriptors already in the manifest are discarded, so each set ends up
            // with exactly one, built from the ids in this list.
            val oldSwitches =
                supplementalProperties.filter { s -> s.schemeIdUri == SET_SWITCHING_SCHEME }
            // remove old adaptation set switching scheme
            supplementalProperties.removeAll(oldSwitches)
            // adds the new switch
            supplementalProperties.add(newSet)

            // Unlike modifyAdaptationSet, this path only makes the field accessible and does not
            // clear its FINAL modifier.
            try {
                // The field is final, so we need to set it over reflection
                val declaredField: Field = set.javaClass.getDeclaredField("supplementalProperties")
                declaredField.isAccessible = true
                // we pass an immutable list, i.e. toList() method
                declaredField.set(set, supplementalProperties.toList())
            } catch (t: Throwable) {
                // Uses the provider's two-argument report directly rather than report(), so no
                // PlayerDashParserException wrapper is created here.
                errorReportingProvider.report(
                    t,
                    "CBCDashManifestParser.addSwitchingSupplementalProperty failed to set supplementalProperties.",
                )
            }
        }
    }

    /*
     * Replaces the supplemental properties of the built AdaptationSet,
     * unless the remote config disables it.
     */
    @SuppressLint("DiscouragedPrivateApi")
    override fun buildAdaptationSet(
        id: Long,
        contentType: Int,
        representations: List<Representation>,
        accessibilityDescriptors: List<Descriptor>,
        essentialProperties: List<Descriptor>,
        supplementalProperties: List<Descriptor>,
    ): AdaptationSet {
        // The superclass builds the set first; the modification then replaces its
        // supplementalProperties after construction.
        val adaptationSet =
            super.buildAdaptationSet(
                id,
                contentType,
                representations,
                accessibilityDescriptors,
                essentialProperties,
                supplementalProperties,
            )

        // The check is != false, so a missing config, drm, customDashParser or flag all mean
        // enabled. Only an explicit false skips the rewrite.
        if (remoteConfigController.currentRemoteConfig?.drm?.customDashParser?.isAdaptationSetModificationEnabled != false) {
            modifyAdaptationSet(adaptationSet, supplementalProperties)
        }

        return adaptationSet
    }

    /*
     * Unless disabled by the remote config, builds a ServiceDescriptionElement that falls back
     * to the live stream values of the remote config and to default playback speeds.
     */
    override fun buildMediaPresentationDescription(
        availabilityStartTime: Long,
        durationMs: Long,
        minBufferTimeMs: Long,
        dynamic: Boolean,
        minUpdateTimeMs: Long,
        timeShiftBufferDepthMs: Long,
        suggestedPresentationDelayMs: Long,
        publishTimeMs: Long,
        programInformation: ProgramInformation?,
        utcTiming: UtcTimingElement?,
        serviceDescription: ServiceDescriptionElement?,
        location: Uri?,
        periods: MutableList<Period>,
    ): DashManifest {
        val config = remoteConfigController.currentRemoteConfig
        // Only an explicit false keeps the manifest's element as is, including null. Otherwise a
        // new element is always built, even when the manifest had none.
        val newServiceDescription =
            if (config?.drm?.customDashParser?.isCustomPresentationDescriptionEnabled == false) {
                serviceDescription
            } else {
                // Order: manifest value unless unset, then the remote livestream value, then
                // unset. A manifest without a target offset and a config value of 3000 gives 3000.
                val targetOffsetMs =
                    serviceDescription?.targetOffsetMs?.takeIf { it != C.TIME_UNSET }
                        ?: config?.livestream?.targetOffsetMs
                        ?: C.TIME_UNSET
                // Offsets have no remote config fallback; missing values stay C.TIME_UNSET.
                val minOffsetMs = serviceDescription?.minOffsetMs ?: C.TIME_UNSET
                val maxOffsetMs = serviceDescription?.maxOffsetMs ?: C.TIME_UNSET
                // Speeds follow the same three-step order as the target offset, ending in the
                // library's fallback live speed constants instead of an unset value.
                val minPlaybackSpeed =
                    serviceDescription?.minPlaybackSpeed?.takeIf { it != C.RATE_UNSET }
                        ?: config?.livestream?.minPlaybackSpeed
                        ?: DefaultLivePlaybackSpeedControl.DEFAULT_FALLBACK_MIN_PLAYBACK_SPEED
                val maxPlaybackSpeed =
                    serviceDescription?.maxPlaybackSpeed?.takeIf { it != C.RATE_UNSET }
                        ?: config?.livestream?.maxPlaybackSpeed
                        ?: DefaultLivePlaybackSpeedControl.DEFAULT_FALLBACK_MAX_PLAYBACK_SPEED
                ServiceDescriptionElement(
                    targetOffsetMs,
                    minOffsetMs,
                    maxOffsetMs,
                    minPlaybackSpeed,
                    maxPlaybackSpeed,
                )
            }
        // Everything except the service description is passed through unchanged.
        return super.buildMediaPresentationDescription(
            availabilityStartTime,
            durationMs,
            minBufferTimeMs,
            dynamic,
            minUpdateTimeMs,
            timeShiftBufferDepthMs,
            suggestedPresentationDelayMs,
            publishTimeMs,
            programInformation,
            utcTiming,
            newServiceDescription,
            location,
            periods,
        )
    }

    /**
     * Public entry to the protected buildAdaptationSet, so callers also get the
     * remote-config-gated property rewrite.
     */
    fun exposeBuildAdapationSet(
        id: Long,
        contentType: Int,
        representations: List<Representation>,
        accessibilityDescriptors: List<Descriptor>,
        essentialProperties: List<Descriptor>,
        supplementalProperties: List<Descriptor>,
    ) = buildAdaptationSet(
        id = id,
        contentType = contentType,
        representations = representations,
        accessibilityDescriptors = accessibilityDescriptors,
        essentialProperties = essentialProperties,
        supplementalProperties = supplementalProperties,
    )

    /**
     * Post-processes each parsed period; the Pair from the superclass is returned as is, with its
     * adaptation sets mutated in place.
     */
    override fun parsePeriod(
        xpp: XmlPullParser,
        parentBaseUrls: MutableList<BaseUrl>,
        defaultStartMs: Long,
        baseUrlAvailabilityTimeOffsetUs: Long,
        availabilityStartTimeMs: Long,
        timeShiftBufferDepthMs: Long,
        dvbProfileDeclared: Boolean,
    ): Pair<Period, Long> {
        val result =
            super.parsePeriod(
                xpp,
                parentBaseUrls,
                defaultStartMs,
                baseUrlAvailabilityTimeOffsetUs,
                availabilityStartTimeMs,
                timeShiftBufferDepthMs,
                dvbProfileDeclared,
            )
        try {
            // Only sets typed as video are linked; audio and text sets keep their manifest
            // descriptors.
            val videoSets = result.first.adaptationSets.filter { it.type == C.TRACK_TYPE_VIDEO }
            addSwitchingSupplementalProperty(videoSets)
        } catch (exception: CancellationException) {
            /*
             * CancellationException is an "exceptional normal case" during cancellations.
             * In this case there is no issue to report.
             */
            throw exception
        } catch (throwable: Throwable) {
            // A failure here leaves the period as the superclass parsed it.
            report(throwable)
        }
        return result
    }

    /*
     * A positive "endNumber" attribute of the SegmentTemplate element is passed on as a
     * last-segment-number descriptor, unless the adaptation set already has one.
     */
    override fun parseSegmentTemplate(
        xpp: XmlPullParser,
        parent: SegmentBase.SegmentTemplate?,
        adaptationSetSupplementalProperties: MutableList<Descriptor>,
        periodStartUnixTimeMs: Long,
        periodDurationMs: Long,
        baseUrlAvailabilityTimeOffsetUs: Long,
        segmentBaseAvailabilityTimeOffsetUs: Long,
        timeShiftBufferDepthMs: Long,
    ): SegmentBase.SegmentTemplate {
        // Reads the attribute without a namespace; a missing attribute gives null and skips the
        // injection.
        val declaredNumberOfVideoSegments = xpp.getAttributeValue(null, "endNumber")
        // Valid only for a Long greater than zero: "0", "-5", "abc" and null all give false.
        val valueIsValid =
            declaredNumberOfVideoSegments?.toLongOrNull()?.let { it > 0L } ?: false
        if (valueIsValid) {
            // Check for a preexisting LastSegment number descriptor, which should override the new one.
            val overrideIsPresent =
                with(adaptationSetSupplementalProperties) {
                    // A descriptor already on the adaptation set wins, so the manifest's own last
                    // segment number is never duplicated or replaced.
                    any { it.schemeIdUri == "http://dashif.org/guidelines/last-segment-number" }
                }

            if (!overrideIsPresent) {
                // Stores the raw attribute text, so "0100" passes the check as 100 but is stored
                // as "0100". This mutates the caller's list, so the descriptor stays on it after
                // this method returns.
                adaptationSetSupplementalProperties.add(
                    Descriptor(
                        "http://dashif.org/guidelines/last-segment-number",
                        declaredNumberOfVideoSegments,
                        null,
                    ),
                )
            }
        }
        // Delegation happens after the mutation, so the list the superclass receives already holds
        // the injected descriptor.
        return super.parseSegmentTemplate(
            xpp,
            parent,
            adaptationSetSupplementalProperties,
            periodStartUnixTimeMs,
            periodDurationMs,
            baseUrlAvailabilityTimeOffsetUs,
            segmentBaseAvailabilityTimeOffsetUs,
            timeShiftBufferDepthMs,
        )
    }

    /**
     * Both dependencies are injected lazily and resolved once per Factory, so every parser from
     * one Factory shares the same instances.
     */
    class Factory : PlayerCoreContextAwareKoinComponent {
        private val remoteConfigController: PlayerRemoteConfigController by inject()
        private val errorReportingProvider: PlayerErrorReportingProvider by inject()

        fun newInstance(): CBCDashManifestParser {
            return CBCDashManifestParser(
                errorReportingProvider = errorReportingProvider,
                remoteConfigController = remoteConfigController,
            )
        }
    }
}
