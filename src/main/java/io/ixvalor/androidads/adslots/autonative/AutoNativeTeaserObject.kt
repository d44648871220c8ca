/*
 * Holds the fields of one autonative teaser, which other code can read but not set, and picks one
 * of its images by aspect ratio.
 */
package io.ixvalor.androidads.adslots.autonative

/**
 * @hide
 */
class AutoNativeTeaserObject {


    /**
     * TeaserId of the AutoNative-Ad
     */
    var id = 0
        private set
    var headline: String? = null
        private set
    var position = 0
        private set
    var text: String? = null
        private set
    var specialAdUnit: String? = null
        private set
    var adLabel = 0
        private set
    private var images: Array<AutoNativeImage>? = null
    var threeToTwoImgUrl: String? = null
        private set
    var twoToOneImgUrl: String? = null
        private set
    var oneToOneImgUrl: String? = null
        private set
    var targetUrl: String? = null
        private set
    var clickCommand: String? = null
        private set
    var countingPixel: String? = null
        private set
    var roofline: String? = null
        private set
    var presenterName: String? = null
        private set
    var presenterText: String? = null
        private set
    var presenterImgUrl: String? = null
        private set
    var articleId = 0
        private set

    /**
     * Compares each image's ratio string with ratio.value, ignoring case, and returns the first
     * match, or null when no image has that ratio.
     */
    fun getTeaserImage(ratio: AutonativeRatio): AutoNativeImage? {
        // If images is still null, the !! here throws a NullPointerException instead of returning
        // null.
        for (nativeImage in images!!) {
            if (nativeImage.ratio.equals(ratio.value, ignoreCase = true)) {
                return nativeImage
            }
        }
        return null
    }
}
