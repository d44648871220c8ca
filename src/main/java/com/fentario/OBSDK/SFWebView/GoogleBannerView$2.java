package com.fentario.OBSDK.SFWebView;

import android.util.Log;
import android.webkit.WebView;

/**
 * Runs one bridge script in the web view. If the web view has already been collected, the event is
 * dropped without notice.
 */
class GoogleBannerView$2 implements Runnable {
    public final GoogleBannerView banner;
    public final String script;

    public GoogleBannerView$2(GoogleBannerView googleBannerView, String str) {
        this.banner = googleBannerView;
        this.script = str;
    }

    @Override
    public final void run() {
        WebView webView = this.banner.webViewRef.get();
        if (webView != null) {
            Log.i("OBSDK-GMA", "reportGoogleAdEvent - JS: " + this.script);
            // The script's return value is ignored because no result callback is given.
            webView.evaluateJavascript(this.script, null);
        }
    }
}
