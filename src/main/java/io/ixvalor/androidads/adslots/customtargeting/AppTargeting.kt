package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.util.AdaUtil

/**
 * App targeting: the package name of the app showing the ad.
 */
class AppTargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        if (AdaUtil.APP_PACKAGE_NAME != "") {
            builder.addCustomTargeting("app", AdaUtil.APP_PACKAGE_NAME)
        }
    }
}
