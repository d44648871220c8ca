// Stand-in for Google Mobile Ads SDK (play-services-ads-api, not served by the registry): com.google.android.gms.ads.admanager.AppEventListener.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
