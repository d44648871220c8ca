package com.fentario.OBSDK.SFWebView;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.fentario.OBSDK.OBUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Frame that hosts a Google ad view for a web view. Context and web view are held through weak
 * references, so the banner does not keep either alive.
 */
class GoogleBannerView extends FrameLayout {
    public final WeakReference<Context> contextRef;
    public static final int DEFAULT_INDEX = 0;
    public final AtomicBoolean adLoadInProgress = new AtomicBoolean(false);
    public final WeakReference<WebView> webViewRef;
    public int widgetIdx;
    public String lastScript = null;
    public AdManagerAdView adView;

    public GoogleBannerView(Context context, WebView webView) {
        super(context);
        Log.i("OBSDK-GMA", "Outbrain init GoogleBannerView");
        this.contextRef = new WeakReference<>(context);
        this.webViewRef = new WeakReference<>(webView);
    }

    // Forwards an ad event to the JS bridge inside the web view.
    public static void dispatchEvent(GoogleBannerView banner, String event, JSONObject payload) {
        // The payload is embedded as raw JSON object text. For example, event
        // "onNativeGoogleAdsAdClick" with widgetIdx 2 gives
        // {"event":"onNativeGoogleAdsAdClick","payload":{"widgetIdx":2}}.
        final String js = "OBBridgeCommunicator.bridgeEventsDispatcher({" +
                "\"event\":\"" + event + "\"," +
                "\"payload\":" + payload.toString() +
                "});";

        // WebView methods must be called on the main thread, so evaluation is posted there rather
        // than run on the caller's thread.
        OBUtils.runOnMainThread(banner.contextRef.get(), new GoogleBannerView$2(banner, js));
    }

}
