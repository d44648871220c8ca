package io.ixvalor.androidads.adslots

import android.content.Context

/**
 * This `AdSlotManagerConfig` class is used to configure the ad slot manager.
 *
 * @param context The context of the ad slot manager.
 * @param adUnitId The ad unit ID of the ad slot manager.
 */
class AdSlotManagerConfig(
    /**
     * @hide
     */
    val context: Context,

    /**
     * @hide
     */
    val adUnitId: String
) {
    /**
     * @hide
     */

    val contentUrl: String = ""

    /**
     * This is the key-values for the YieldLab targeting.
     */
    var yieldlabKeyValues: HashMap<String, String> =
        HashMap()
        /**
         * Only setYieldlab can replace this map; until then it is empty.
         */
        private set

    /**
     * Stays empty until setAmazon is called.
     */
    var amazonSlotId: String = ""
        private set
    var amazonAppId: String = ""
        private set
    var ottoOrbidderPlacementId: String = ""
        private set

    /**
     * Whether test mode is enabled.
     */
    var testMode: Boolean = false
        private set

    /**
     * This function sets the Amazon APS app id and slot id.
     *
     * @param appId The Amazon APS app id.
     * @param slotId The Amazon APS slot id.
     *
     * @return The current instance of [AdSlotManagerConfig].
     */
    fun setAmazon(appId: String, slotId: String): AdSlotManagerConfig {
        this.amazonAppId = appId
        this.amazonSlotId = slotId
        return this
    }

    /**
     * Returns this instance so it can be chained like the other setters.
     */
    fun setOttoOrbidder(placementId: String): AdSlotManagerConfig {
        this.ottoOrbidderPlacementId = placementId
        return this
    }

    /**
     * This function sets the test mode.
     *
     * @param mode Whether test mode is enabled.
     *
     * @return The current instance of [AdSlotManagerConfig].
     */
    fun setTestMode(mode: Boolean): AdSlotManagerConfig {
        this.testMode = mode
        return this
    }

    /**
     * This function sets the YieldLab key-values.
     *
     * @param yieldlabKeyValues The YieldLab key-values.
     *
     * @return The AdSlotManagerConfig object.
     */
    fun setYieldlab(yieldlabKeyValues: HashMap<String, String>): AdSlotManagerConfig {
        // Keeps the caller's map itself, not a copy, so later edits to that map show up here.
        this.yieldlabKeyValues = yieldlabKeyValues
        return this
    }
}
