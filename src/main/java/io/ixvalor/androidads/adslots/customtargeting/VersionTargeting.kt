package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.util.AdaUtil

/**
 * Version targeting: the version of this ad library.
 */
class VersionTargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("sdkversion", AdaUtil.LIBRARY_VERSION)
    }
}
