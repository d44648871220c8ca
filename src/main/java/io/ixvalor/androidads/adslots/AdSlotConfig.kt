/*
 * Describes one ad slot and prunes its table of candidate ad sizes, first by the slot's device
 * type and then by size groups. Construction copies the content URL from AdSlotManager, removes
 * sizes made for other device types, and drops the autonative-only size unless the object is an
 * AutonativeConfig. Later calls to excludeAdSizes or to the isAutonative setter only ever remove
 * entries, and getAdManagerAdSizes turns what is left into AdSize values.
 */
package io.ixvalor.androidads.adslots

import com.google.android.gms.ads.AdSize
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig
import io.ixvalor.androidads.util.AdaUtil
import timber.log.Timber

/**
 * class to define an advertisment slot
 * @param position always needed. Should be the index of your ad in a list of view elements like recyclerview or so
 * @param waitForHeaderBidder whether the slot waits for the header bidder
 * @param deviceType Used to filter ad sizes by device type
 */
open class AdSlotConfig(
    var position: Int,
    val isIndexPage: Boolean,
    var waitForHeaderBidder: Boolean = false,
    val deviceType: DeviceType = DeviceType.PHONE
) {
    /**
     * This is the backing list, and keywords hands out this same list, so edits made through
     * either one are seen by both.
     */
    private val keywordList: ArrayList<String>

    val keywords: MutableList<String>
        get() = keywordList

    /**
     * Holds whatever map it was last given; setCustomTargetings replaces it whole rather than
     * merging.
     */
    var targetings: Map<String, String> = emptyMap()
    var load: Boolean = true

    /**
     * Set content url for the advertising player (have 512 chars max)
     */
    var contentUrl: String = AdSlotManager.contentUrl
        /**
         * Only the init block below changes the value, so it is a snapshot of
         * AdSlotManager.contentUrl taken at construction.
         */
        private set

    var adUnit: String = AdaUtil.AD_UNIT_ID
        set(value)  {
            // An invalid value is dropped and the previous unit stays in place; the only trace is
            // the log line.
            if (AdaUtil.isValidAdUnit(value)) {
                field = value
            } else {
                Timber.i("not a valid AdUnit supplied")
            }
        }

    /**
     * Activate loading of autonative ads only for this slot
     */
    var isAutonative: Boolean = false
        set(value) {
            field = value
            // Setting it to true removes every size whose groups include AUTONATIVE, and 200x200
            // is the only entry in the initial table without that group. Setting it back to false
            // restores nothing.
            if (field) {
                excludeAdSizes(arrayOf(AdSizeGroup.AUTONATIVE))
            }
        }

    /**
     * The list is mutable and trimmed in place, so its order decides the order of the sizes that
     * getAdManagerAdSizes returns.
     */
    val adSizeConfigs = arrayListOf(
            AdSizeConfig(200, 200, arrayOf(DeviceType.PHONE, DeviceType.TABLET),
                    arrayOf(AdSizeGroup.NOT_AUTONATIVE)),
            AdSizeConfig(1, 1, arrayOf(DeviceType.PHONE, DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE)),
            AdSizeConfig(300, 50, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.ADDITIONAL, AdSizeGroup.MOBILE)),
            AdSizeConfig(300, 75, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.ADDITIONAL, AdSizeGroup.MOBILE)),
            AdSizeConfig(300, 100, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.THREE_TO_ONE, AdSizeGroup.MOBILE)),
            AdSizeConfig(300, 150, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.TWO_TO_ONE, AdSizeGroup.MOBILE)),
            AdSizeConfig(300, 250, arrayOf(DeviceType.PHONE, DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.RECTANGLE, AdSizeGroup.MOBILE)),
            AdSizeConfig(300, 600, arrayOf(DeviceType.PHONE, DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.MOBILE_HALFPAGEAD)),
            AdSizeConfig(320, 50, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.ADDITIONAL, AdSizeGroup.MOBILE)),
            AdSizeConfig(320, 75, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.ADDITIONAL, AdSizeGroup.MOBILE)),
            AdSizeConfig(320, 100, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.THREE_TO_ONE, AdSizeGroup.MOBILE)),
            AdSizeConfig(320, 150, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.TWO_TO_ONE, AdSizeGroup.MOBILE)),
            AdSizeConfig(320, 160, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.TWO_TO_ONE, AdSizeGroup.MOBILE)),
            AdSizeConfig(320, 250, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.RECTANGLE, AdSizeGroup.MOBILE)),
            AdSizeConfig(320, 320, arrayOf(DeviceType.PHONE), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.RECTANGLE, AdSizeGroup.MOBILE)),
            AdSizeConfig(728, 90, arrayOf(DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.LEADERBOARD, AdSizeGroup.TABLET)),
            AdSizeConfig(768, 90, arrayOf(DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.LEADERBOARD, AdSizeGroup.TABLET)),
            AdSizeConfig(800, 250, arrayOf(DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.DESKTOP_BILLBOARD, AdSizeGroup.TABLET)),
            AdSizeConfig(400, 301, arrayOf(DeviceType.PHONE, DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.OUTSTREAM)),
            AdSizeConfig(300, 300, arrayOf(DeviceType.PHONE, DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.ONE_TO_ONE, AdSizeGroup.MOBILE)),
            AdSizeConfig(320, 416, arrayOf(DeviceType.PHONE, DeviceType.TABLET), arrayOf(AdSizeGroup.AUTONATIVE, AdSizeGroup.MOBILE_PREMIUM_RECTANGLE, AdSizeGroup.RECTANGLE, AdSizeGroup.MOBILE))
    )

    /**
     * The block must stay below the adSizeConfigs initializer, because property initializers and
     * init blocks run in the order they are written. Example: for a PHONE slot, the three
     * tablet-only sizes go, leaving 18 of 21, and then 200x200 goes, leaving 17.
     */
    init {
        keywordList = arrayListOf()
        // A URL longer than 512 characters is replaced by an empty string, not cut short.
        if (contentUrl.length > 512) {
            contentUrl = ""
            Timber.w("content url longer than 512 chars - changed to empty string")
        }
        excludeAdSizesByDeviceType()
        if (this !is AutonativeConfig) {
            // drop sizes meant only for autonative slots
            excludeAdSizes(arrayOf(AdSizeGroup.NOT_AUTONATIVE))
        }
    }

    /**
     * Set keywords for Ad Span at whole. Not specific to a slot
     */
    fun addKeywords(vararg kws: String) {
        // Appends in the order given, and duplicates are kept.
        keywordList.addAll(kws)
    }

    fun addKeywords(keywords: List<String>) {
        keywordList.addAll(keywords)
    }

    /**
     * prepare ad sizes according to the devicetype
     */
    private fun excludeAdSizesByDeviceType() {
        val iterator = adSizeConfigs.iterator()
        while (iterator.hasNext()) {
            val adSizeConfig = iterator.next()
            val deviceTypes = adSizeConfig.deviceTypes
            // Entries that list the slot's device type are kept; for example, a TABLET slot drops
            // 300x50, which is marked PHONE only.
            if (!deviceTypes.contains(deviceType)) {
                // remove sizes
                iterator.remove()
            }
        }
    }

    fun excludeAdSizes(adSizeGroups: Array<AdSizeGroup>) {
        val iterator = adSizeConfigs.iterator()
        while (iterator.hasNext()) {
            val adConfig = iterator.next()
            for (adSizeGroup in adSizeGroups) {
                // An entry whose excludeGroups is null never matches, so it is never removed here.
                if (adConfig.excludeGroups?.contains(adSizeGroup) == true) {
                    iterator.remove()
                    // The break stops a second remove call on the same entry when several groups
                    // match, which the iterator would reject.
                    break
                }
            }
        }
    }

    /**
     * Builds one AdSize from the width and height of each remaining entry; if every entry has been
     * excluded, the array is empty.
     */
    fun getAdManagerAdSizes() : Array<AdSize> {
        val sizes = ArrayList<AdSize>()
        val iterator = adSizeConfigs.iterator()
        while (iterator.hasNext()) {
            val adSizeConfig = iterator.next()
            sizes.add(AdSize(adSizeConfig.width, adSizeConfig.height))
        }
        return sizes.toTypedArray()
    }

    /**
     * Stores the caller's map itself.
     */
    fun setCustomTargetings(map: Map<String, String>) {
        this.targetings = map
    }
}
