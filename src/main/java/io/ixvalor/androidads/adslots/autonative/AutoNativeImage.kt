package io.ixvalor.androidads.adslots.autonative

/**
 * An image of an autonative teaser, in the ratio it is given for (e.g. "16:9"). Filled by Gson.
 */
class AutoNativeImage {
    var ratio: String? = null
        private set
    var url: String? = null
        private set
}
