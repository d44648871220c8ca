package io.ixvalor.androidads

import android.content.Context
import androidx.preference.PreferenceManager
import io.ixvalor.androidads.adslots.AdSlotManagerConfig

/** Sets the ad SDK up as the app does, with every TCF purpose and the ad server's vendor (755) given. */
fun setUpAdSdkWithConsent(context: Context, adUnit: String) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("IABTCF_PurposeConsents", "1111111111")
        .putString("IABTCF_VendorConsents", "1".repeat(800))
        .commit()
    AdaAds.adsInterface.setup(AdSlotManagerConfig(context, adUnit))
    AdaAds.adsInterface.enableConsentManager()
}
