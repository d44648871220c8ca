/*
 * Turns the player's ad events into analytics events. onExecute sends each scheduled event to a
 * report function, which names the event from the reporting prefix plus a fixed suffix and fills
 * its parameters through createAdBundle. The start report remembers the slot, index and metadata
 * of the ad that began, and the end report adds that metadata only when the finished ad matches
 * them. A new slot request clears this memory.
 */
package de.cyletra.player.googleAnalytics

import com.google.firebase.analytics.ParametersBuilder
import de.cyletra.vp2gen.AdLoadFailed
import de.cyletra.vp2gen.AdMetadataAvailable
import de.cyletra.vp2gen.AfterAd
import de.cyletra.vp2gen.BeforeAdSlotStart
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.zenvotor.model.AdMetadata

import timber.log.Timber

class GoogleAnalyticsAdPlugin private constructor(
    private val reporting: GoogleAnalyticsReporting
) : Plugin() {
    companion object {
        const val AD_EVENT_PARAM = "ad_event"
        const val AD_SLOT_INDEX_PARAM = "ad_slot_index"
        const val AD_INDEX_PARAM = "ad_index"
        const val AD_TYPE_PARAM = "ad_type"
        const val AD_ID_PARAM = "ad_id"
        const val AD_FORM_PARAM = "ad_form"
        const val AD_LENGTH_PARAM = "ad_length"

        /**
         * The constructor is private, so this is the way in: it builds the plugin and schedules it
         * for exactly the four event types onExecute handles; another PlayerPluginApi can be
         * passed in place of PlayerApi.plugin.
         */
        fun register(gaReporting: GoogleAnalyticsReporting, pluginApi: PlayerPluginApi = PlayerApi.plugin): Plugin {
            val adPlugin = GoogleAnalyticsAdPlugin(gaReporting)
            pluginApi.schedule(
                adPlugin,
                setOf(
                    BeforeAdSlotStart::class,
                    AdMetadataAvailable::class,
                    AfterAd::class,
                    AdLoadFailed::class
                )
            )
            return adPlugin
        }
    }

    private val tag = "GoogleAnalyticsAdPlugin"

    // Slot and index of the ad whose metadata was last reported as started
    private var adSlotAndIndex: Pair<Int, Int>? = null
    /**
     * Metadata from the last AdMetadataAvailable, used only when adSlotAndIndex matches a finished
     * ad.
     */
    private var adMetadata: AdMetadata? = null

    override val name: String
        get() = tag

    /**
     * Adds the slot, the ad's place in it and, where known, the ad's metadata to the event.
     */
    private fun ParametersBuilder.createAdBundle(
        event: PlayerEvent,
        eventName: String,
        metadata: AdMetadata? = (event as? AdMetadataAvailable)?.adMetadata,
    ) {
        param(AD_EVENT_PARAM, eventName)
        when (event) {
            is BeforeAdSlotStart -> {
                param(AD_SLOT_INDEX_PARAM, event.adSlotIndex.toLong())
                param(AD_TYPE_PARAM, event.adType.name.lowercase())
            }
            is AdMetadataAvailable -> {
                param(AD_SLOT_INDEX_PARAM, event.adSlotIndex.toLong())
                param(AD_INDEX_PARAM, event.adIndex.toLong())
            }
            is AfterAd -> {
                param(AD_SLOT_INDEX_PARAM, event.adSlotIndex.toLong())
                param(AD_INDEX_PARAM, event.adIndex.toLong())
            }
            else -> Unit
        }
        // For AdMetadataAvailable this defaults to the event's own metadata; for BeforeAdSlotStart
        // it defaults to null, so the adType set above stays; for AfterAd the caller passes the
        // remembered metadata or null.
        metadata?.let { ad ->
            param(AD_ID_PARAM, ad.id)
            // Type and length are optional, so metadata without them simply leaves those
            // parameters out.
            ad.type?.let { param(AD_TYPE_PARAM, it.name.lowercase()) }
            param(AD_FORM_PARAM, ad.formOfAdvertising.humanReadableForm)
            ad.length?.let { param(AD_LENGTH_PARAM, it.toLong()) }
        }
    }

    /**
     * AdLoadFailed
     * Called when loading an ad failed
     */
    private suspend fun reportAdNotLoaded() {
        Timber.d("GaAdPlugin::reportAdNotLoaded")
        val eventName = "${reporting.eventPrefix}_wb_not_loaded"
        // The parameter block is empty, so this event carries only its name and no slot or index.
        reporting.logEvent(eventName) {}
    }

    /**
     * BeforeAdSlotStart
     * Called on Initial Ad Load, ad isn't playing yet
     */
    private suspend fun reportAdLoad(
        startEvent: BeforeAdSlotStart,
    ) {
        Timber.d("GaAdPlugin::reportAdLoad")
        val eventName = "${reporting.eventPrefix}_wb_requested"
        // With a prefix of "x" the event is named "x_wb_requested" and its ad_event parameter
        // holds the same string.
        reporting.logEvent(eventName) {
            createAdBundle(startEvent, eventName)
        }
        // Clearing here stops an AfterAd in a later slot from picking up metadata left over from
        // an earlier slot.
        adSlotAndIndex = null
        adMetadata = null
    }

    /**
     * AdMetadataAvailable
     * Called when an ad is starting to play
     */
    private suspend fun reportAdStart(
        event: AdMetadataAvailable,
    ) {
        Timber.d("GaAdPlugin::reportAdStart")
        // Stored because the end report reads only slot and index from AfterAd, and this lets it
        // repeat the id, type, form and length.
        adSlotAndIndex = Pair(event.adSlotIndex, event.adIndex)
        adMetadata = event.adMetadata
        val eventName = "${reporting.eventPrefix}_wb_started"
        reporting.logEvent(eventName) {
            createAdBundle(event, eventName)
        }
    }

    /**
     * AfterAd
     * Called when an ad is finished playing
     */
    private suspend fun reportAdFinished(ad: AfterAd) {
        Timber.d("GaAdPlugin::reportAdFinished")
        // Pair equality compares values. After a start for slot 1, ad 0, an AfterAd for (1, 0)
        // gets the metadata, but an AfterAd for (1, 1) with no start of its own gets none.
        val metadata = if (adSlotAndIndex == Pair(ad.adSlotIndex, ad.adIndex)) adMetadata else null
        val eventName = "${reporting.eventPrefix}_wb_ended"
        reporting.logEvent(eventName) {
            createAdBundle(ad, eventName, metadata)
        }
    }

    /**
     * The reasons list is ignored. The else branch only logs an error, because register subscribes
     * to just these four types.
     */
    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        when (event) {
            is BeforeAdSlotStart -> reportAdLoad(event)
            is AdMetadataAvailable -> reportAdStart(event)
            is AfterAd -> reportAdFinished(event)
            is AdLoadFailed -> reportAdNotLoaded()
            else -> Timber.e("Received unknown event: $event")
        }
    }
}
