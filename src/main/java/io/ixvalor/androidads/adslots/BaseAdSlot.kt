package io.ixvalor.androidads.adslots

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.customtargeting.AppTargeting
import io.ixvalor.androidads.adslots.customtargeting.ContentUrlTargeting
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting
import io.ixvalor.androidads.adslots.customtargeting.IndexTargeting
import io.ixvalor.androidads.adslots.customtargeting.KeywordTargeting
import io.ixvalor.androidads.adslots.customtargeting.NPATargeting
import io.ixvalor.androidads.adslots.customtargeting.PPIdTargeting
import io.ixvalor.androidads.adslots.customtargeting.VersionTargeting
import java.util.ArrayList
import java.util.Collections

/**
 * This class is the base class for all ad slots.
 *
 * @param context [Context] of the ad slot.
 * @param adSlotConfig [AdSlotConfig] for the ad slot.
 *
 * @constructor Create a new AdSlot Object
 */
abstract class BaseAdSlot(
    context: Context,
    adSlotConfig: AdSlotConfig) : LinearLayout(context) {

    companion object {
        /**
         * Shared by every slot and never decremented, so removed slots keep counting.
         */
        var NUMBER_OF_SLOTS = 0
    }

    var adSlotConfig: AdSlotConfig = adSlotConfig

    /**
     * The ad slot id.
     */
    val slotId: Int = NUMBER_OF_SLOTS + 1

    /**
     * The ad request.
     */
    val adRequest: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder()

    /**
     * The list of listeners to an ad slot.
     */
    val adSlotListeners: MutableList<AdSlotListener> =
        Collections.synchronizedList(ArrayList())

    /**
     * @hide
     *
     * This method adds the custom targetings to the ad request
     */
    fun appendCustomTargetings() {

        val generalTargetings =
            listOf<CustomTargeting>(
                NPATargeting(),
                VersionTargeting(),
                IndexTargeting(adSlotConfig.isIndexPage),
                AppTargeting(),
                ContentUrlTargeting(),
                KeywordTargeting(adSlotConfig.keywords),
                PPIdTargeting())

        // Slot-specific targetings come first; union keeps that order and drops any general
        // targeting equal to one already present.
        val allTargetings =
            adSlotSpecificTargetings.union(generalTargetings)

        // FOR-LOOP TO CYCLE THROUGH ALL TARGETINGS
        for (targeting in allTargetings) {
            targeting.addCustomTargeting(adRequest)
        }

        // Targetings from the config are added after all built-in ones.
        for (targeting in adSlotConfig.targetings) {
            val targetingKey: String = targeting.key
            val targetingValue: String = targeting.value
            adRequest.addCustomTargeting(targetingKey, targetingValue)
        }
    }

    /**
     * Add a listener to the ad slot.
     *
     * @param adSlotListener [AdSlotListener] to add.
     */
    fun addListener(adSlotListener: AdSlotListener) {
        adSlotListeners.add(adSlotListener)
    }

    /**
     * Remove a listener from the ad slot.
     *
     * @param adSlotListener [AdSlotListener] to remove.
     */
    fun removeListener(adSlotListener: AdSlotListener) {
        adSlotListeners.remove(adSlotListener)
    }

    /**
     * SPECIFIC METHODS TO ADD CUSTOM TARGETING TO REQUEST
     */
    abstract val adSlotSpecificTargetings: List<CustomTargeting>

    /**
     * Reload the ad slot.
     */
    abstract fun reloadAd()

    /**
     * Load the ad slot.
     */
    internal abstract fun loadAd()

    /**
     * Runs after slotId is initialised, so slotId reads the count before this increment. With two
     * slots already created, the next slot gets id 3 and the counter becomes 3.
     */
    init {
        NUMBER_OF_SLOTS++

        // Set the content url.
        if (this.adSlotConfig.contentUrl != "") {
            // Skipped when the config's content url is empty, so no content url is set on the
            // request.
            adRequest.setContentUrl(this.adSlotConfig.contentUrl)
        }

        // Layout params for the ad slot.
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Centres the slot within its parent layout.
            gravity = Gravity.CENTER
        }
    }
}
