// Stand-in for Google Mobile Ads SDK (play-services-ads-api, not served by the registry):
// com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {}

    public void onAdFailedToLoad(LoadAdError adError) {}
}
