// Stand-in for Google Mobile Ads SDK (play-services-ads-api, not served by the registry):
// com.google.android.gms.ads.admanager.AdManagerAdView. A plain banner: loadAd answers on the main
// thread with a solid placeholder creative in a WebView of the first requested size (or a load error for a request
// without ad unit or sizes) and reports its events to the AdListener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private AppEventListener appEventListener;
    private String adUnitId = "";
    private AdSize[] adSizes = new AdSize[0];
    private AdSize adSize;
    private boolean loading;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AppEventListener getAppEventListener() { return appEventListener; }

    public void setAppEventListener(AppEventListener appEventListener) { this.appEventListener = appEventListener; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSizes(AdSize... adSizes) { this.adSizes = adSizes; }

    public AdSize getAdSize() { return adSize; }

    public boolean isLoading() { return loading; }

    public void loadAd(AdManagerAdRequest request) {
        if (destroyed) return;
        loading = true;
        handler.post(() -> {
            loading = false;
            if (destroyed) return;
            if (adUnitId == null || adUnitId.isEmpty() || adSizes.length == 0) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request", "com.google.android.gms.ads"));
                }
                return;
            }
            adSize = adSizes[0];
            for (AdSize size : adSizes) {
                // 1x1 is the size of the native formats, for which this plain banner has no creative
                if (size.getWidth() > 1 || size.getHeight() > 1) {
                    adSize = size;
                    break;
                }
            }
            float density = getResources().getDisplayMetrics().density;
            WebView creative = new WebView(getContext());
            creative.setBackgroundColor(Color.rgb(0x4A, 0x90, 0xD9));
            creative.loadData("<html><body style=\"margin:0;background:#4A90D9\"></body></html>", "text/html", "utf-8");
            creative.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            removeAllViews();
            addView(creative, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
