/*
 * Decides whether to request an interstitial ad when a URL is opened, and records when one was
 * last requested. Construction runs the ad setup for the unit once. Each display call reads the
 * clock and checks the stored timestamp and the URL; only when every check passes does it launch
 * the ad and save the time.
 */
package de.qualatra.newsapp.features

import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig

class AdsLogic(
    adsSetup: AdsSetupWrapper,
    private val adsStorage: AdsStorage,
    private val remoteConfig: Config,
    private val currentTime: () -> Long,
    private val interstitialAd: (InterstitialConfig, Boolean) -> Unit,
    private val adUnit: String
) {
    init {
        adsSetup.setup(adUnit)
    }

    fun displayInterstitialAdIfAvailable(url: String?) {
        val now = currentTime()
        if (shouldDisplayAd(now, url)) {
            interstitialAd(
                InterstitialConfig(false).apply {
                    setAdUnit(adUnit)
                },
                true
            )
            adsStorage.storeLastTimestamp(now)
        }
    }

    private fun shouldDisplayAd(now: Long, url: String?): Boolean {
        val timeWindowTimestamp = adsStorage.lastTimestamp
        // at most one interstitial every 10 minutes
        val isTimeWindowBreached =
            timeWindowTimestamp == 0L || now - timeWindowTimestamp >= 600000L

        val isNotMainUrl = trimParams(url) != remoteConfig.baseUrl

        val isSourcePush = url?.contains("utm_source=androidpush", ignoreCase = true) ?: false

        return isTimeWindowBreached && isNotMainUrl && !isSourcePush
    }
}
