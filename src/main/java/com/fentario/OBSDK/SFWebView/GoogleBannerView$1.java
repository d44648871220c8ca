package com.fentario.OBSDK.SFWebView;

import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.fentario.OBSDK.OBUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad listener that reports load, load failure, click and impression to the web view's JS bridge,
 * each tagged with the banner's widgetIdx. Open and close are only logged.
 */
class GoogleBannerView$1 extends AdListener {
    public final GoogleBannerView banner;

    public GoogleBannerView$1(GoogleBannerView googleBannerView) {
        this.banner = googleBannerView;
    }

    @Override
    public final void onAdLoaded() {
        Log.i("OBSDK-GMA", "Google Ad loaded successfully.");
        // 0 is View.VISIBLE, so the banner is shown only once an ad has arrived.
        this.banner.setVisibility(0);

        JSONObject obj = new JSONObject();
        AdSize adSize = this.banner.adView.getAdSize();
        // Without an ad size, nothing is resized and the page gets no loaded event.
        if (adSize != null) {
            int adHeightDp = adSize.getHeight();
            int adWidthDp = adSize.getWidth();
            int webViewWidthPx;
            int maxAdWidthPx;
            int adHeightPx;
            WebView webView = this.banner.webViewRef.get();
            webViewWidthPx = webView.getWidth();
            // dp values are scaled by screen density for layout. For example, a 250 dp high ad at
            // density 2.0 becomes 500 px.
            adHeightPx = OBUtils.dpToPx(this.banner.adView.getContext(), adHeightDp);
            maxAdWidthPx = OBUtils.dpToPx(this.banner.adView.getContext(), adWidthDp);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.banner.getLayoutParams();
            // Only the height comes from the ad. The width keeps whatever the banner's layout
            // params already held, and both are later copied onto the ad view.
            layoutParams.height = adHeightPx;

            Log.i("OBSDK-GMA", "Ad size in DP: " + adWidthDp + "x" + adHeightDp);
            Log.i("OBSDK-GMA", "Ad size in Px: " + maxAdWidthPx + "x" + adHeightPx);
            Log.i("OBSDK-GMA", "WebView width DP: " + OBUtils.pxToDp(this.banner.adView.getContext(), webViewWidthPx));
            Log.i("OBSDK-GMA", "WebView width PX: " + webViewWidthPx);

            // Applies the computed size to the ad view on the main thread.
            OBUtils.runOnMainThread(this.banner.contextRef.get(), new Runnable() {

                @Override
                public void run() {
                    banner.adView.getLayoutParams().height = layoutParams.height;
                    banner.adView.getLayoutParams().width = layoutParams.width;
                    Log.i("OBSDK-GMA", "Google Ad loaded AD size: " + banner.adView.getAdSize());
                }
            });
            try {
                // The page is given the height in dp, not the converted pixel value.
                obj.put("height", adHeightDp);
                obj.put("widgetIdx", this.banner.widgetIdx);
                GoogleBannerView.dispatchEvent(this.banner, "onNativeGoogleAdsAdLoaded", obj);
            } catch (JSONException e) {
                Log.e("OBSDK-GMA", "onAdLoaded: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("OBSDK-GMA", "Google Ad failed to load: " + loadAdError.getMessage());

        JSONObject obj = new JSONObject();
        try {
            obj.put("widgetIdx", this.banner.widgetIdx);
            // The ad SDK's failure message is passed to the page unchanged as the reason.
            obj.put("reason", loadAdError.getMessage());
            GoogleBannerView.dispatchEvent(this.banner, "onNativeGoogleAdsLoadFailed", obj);
        } catch (JSONException e) {
            Log.e("OBSDK-GMA", "onAdFailedToLoad: " + e.getLocalizedMessage());
        }
    }

    @Override
    public final void onAdOpened() {
        Log.i("OBSDK-GMA", "Google Ad opened.");
    }

    @Override
    public final void onAdClicked() {
        Log.i("OBSDK-GMA", "Google Ad clicked.");

        JSONObject obj = new JSONObject();
        try {
            obj.put("widgetIdx", this.banner.widgetIdx);
            GoogleBannerView.dispatchEvent(this.banner, "onNativeGoogleAdsAdClick", obj);
        } catch (JSONException e) {
            Log.e("OBSDK-GMA", "onAdClicked: " + e.getLocalizedMessage());
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        Log.i("OBSDK-GMA", "Google Ad impression.");

        JSONObject obj = new JSONObject();
        try {
            obj.put("widgetIdx", this.banner.widgetIdx);
            GoogleBannerView.dispatchEvent(this.banner, "onNativeGoogleAdsAdImpression", obj);
        } catch (JSONException e) {
            Log.e("OBSDK-GMA", "onAdImpression: " + e.getLocalizedMessage());
        }
    }

    @Override
    public final void onAdClosed() {
        Log.i("OBSDK-GMA", "Google Ad closed.");
    }
}
