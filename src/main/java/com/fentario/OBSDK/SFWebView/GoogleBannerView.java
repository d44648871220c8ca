/*
 * Hosts a Google Mobile Ads banner (an AdManagerAdView) in a FrameLayout that sits beside a
 * WebView, and reports the ad's lifecycle to JavaScript running in that web view. BridgeAdListener
 * receives the ad callbacks and builds a JSON payload that carries widgetIdx. It hands that
 * payload to dispatchEvent, which wraps it in a call to
 * OBBridgeCommunicator.bridgeEventsDispatcher and posts a BridgeScriptRunnable to the main thread.
 * The web view is held only through a weak reference, so a script is dropped if the web view has
 * been collected before the runnable runs. The constructor sets neither adView nor widgetIdx, so
 * both must be assigned before the listener's callbacks fire.
 */
package com.fentario.OBSDK.SFWebView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.fentario.OBSDK.OBUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleBannerView extends FrameLayout {
    /**
     * Source of the context passed to OBUtils.runOnMainThread when posting bridge scripts and
     * resize work.
     */
    public final WeakReference<Context> contextRef;
    public static final int DEFAULT_INDEX = 0;
    public final AtomicBoolean adLoadInProgress = new AtomicBoolean(false);
    /**
     * Target of every bridge script; it is read when the script runs, so a collected web view
     * means the script is skipped.
     */
    public final WeakReference<WebView> webViewRef;
    /**
     * Copied into every event payload, identifying the widget the event refers to.
     */
    public int widgetIdx;
    public String lastScript = null;
    /**
     * The constructor does not set this; onAdLoaded reads its ad size, context and layout params,
     * so it must be assigned before a load completes.
     */
    public AdManagerAdView adView;

    /**
     * Only the two weak references are stored here; widgetIdx stays 0 and adView stays null until
     * the caller sets them.
     */
    public GoogleBannerView(Context context, WebView webView) {
        super(context);
        Log.i("OBSDK-GMA", "Outbrain init GoogleBannerView");
        this.contextRef = new WeakReference<>(context);
        this.webViewRef = new WeakReference<>(webView);
    }

    // Forwards an ad event to the JS bridge inside the web view.
    public static void dispatchEvent(GoogleBannerView banner, String event, JSONObject payload) {
        // Example: event "onNativeGoogleAdsAdClick" with payload {"widgetIdx":2} yields
        // OBBridgeCommunicator.bridgeEventsDispatcher({"event":"onNativeGoogleAdsAdClick","payload":{"widgetIdx":2}});
        // the payload text comes from JSONObject.toString.
        final String js = "OBBridgeCommunicator.bridgeEventsDispatcher({" +
                "\"event\":\"" + event + "\"," +
                "\"payload\":" + payload.toString() +
                "});";

        // WebView.evaluateJavascript has to be called on the UI thread, so the script is posted
        // rather than run on the calling thread.
        OBUtils.runOnMainThread(banner.contextRef.get(), new BridgeScriptRunnable(banner, js));
    }

    /**
     * Turns AdListener callbacks into bridge events; opened and closed are only logged and send
     * nothing to the page.
     */
    static class BridgeAdListener extends AdListener {
        public final GoogleBannerView banner;

        public BridgeAdListener(GoogleBannerView banner) {
            this.banner = banner;
        }

        @Override
        public final void onAdLoaded() {
            Log.i("OBSDK-GMA", "Google Ad loaded successfully.");
            // The banner is shown as soon as a load succeeds, even when the sizing step below is
            // skipped.
            this.banner.setVisibility(View.VISIBLE);

            JSONObject obj = new JSONObject();
            AdSize adSize = this.banner.adView.getAdSize();
            // When the ad reports no size, nothing is resized and no loaded event reaches the web
            // view.
            if (adSize != null) {
                int adHeightDp = adSize.getHeight();
                int adWidthDp = adSize.getWidth();
                int webViewWidthPx;
                int maxAdWidthPx;
                int adHeightPx;
                WebView webView = this.banner.webViewRef.get();
                webViewWidthPx = webView.getWidth();
                // Layout params are measured in pixels, so the ad's dp size is converted before it
                // is applied.
                adHeightPx = OBUtils.dpToPx(this.banner.adView.getContext(), adHeightDp);
                maxAdWidthPx = OBUtils.dpToPx(this.banner.adView.getContext(), adWidthDp);

                // The banner's parent must give it RelativeLayout params, or this cast throws
                // ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.banner.getLayoutParams();
                // Only the height follows the ad; the width keeps whatever value the banner's
                // params already held.
                layoutParams.height = adHeightPx;

                Log.i("OBSDK-GMA", "Ad size in DP: " + adWidthDp + "x" + adHeightDp);
                Log.i("OBSDK-GMA", "Ad size in Px: " + maxAdWidthPx + "x" + adHeightPx);
                Log.i("OBSDK-GMA", "WebView width DP: " + OBUtils.pxToDp(this.banner.adView.getContext(), webViewWidthPx));
                Log.i("OBSDK-GMA", "WebView width PX: " + webViewWidthPx);

                // Applies the computed size to the ad view on the main thread.
                OBUtils.runOnMainThread(this.banner.contextRef.get(), new Runnable() {

                    @Override
                    public void run() {
                        // The ad view takes the px height computed above and the banner's existing
                        // width, so it matches its container.
                        banner.adView.getLayoutParams().height = layoutParams.height;
                        banner.adView.getLayoutParams().width = layoutParams.width;
                        Log.i("OBSDK-GMA", "Google Ad loaded AD size: " + banner.adView.getAdSize());
                    }
                });
                try {
                    // The height sent to the page is in dp, not the px value applied to the native
                    // views; a 50 dp ad reports 50.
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
            // A failure only reports the error message together with widgetIdx; the banner's
            // visibility is left untouched.
            Log.e("OBSDK-GMA", "Google Ad failed to load: " + loadAdError.getMessage());

            JSONObject obj = new JSONObject();
            try {
                obj.put("widgetIdx", this.banner.widgetIdx);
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
            // The impression callback also calls the superclass handler, unlike the other
            // callbacks here.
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

    /**
     * Carries one prebuilt script to the main thread; it holds the banner strongly but reaches the
     * web view only through the banner's weak reference.
     */
    static class BridgeScriptRunnable implements Runnable {
        public final GoogleBannerView banner;
        public final String script;

        public BridgeScriptRunnable(GoogleBannerView banner, String script) {
            this.banner = banner;
            this.script = script;
        }

        @Override
        public final void run() {
            WebView webView = this.banner.webViewRef.get();
            // If the web view has been collected, the event is dropped without any log entry.
            if (webView != null) {
                Log.i("OBSDK-GMA", "reportGoogleAdEvent - JS: " + this.script);
                // No callback is passed, so the script's return value is ignored.
                webView.evaluateJavascript(this.script, null);
            }
        }
    }
}
