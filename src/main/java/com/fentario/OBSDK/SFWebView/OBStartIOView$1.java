/*
 * Handles the start.io banner events of one Mrec ad by logging each under the same tag, including
 * the banner's own error message on failure. When an ad arrives, it hands follow-up work to the
 * owning view.
 */
package com.fentario.OBSDK.SFWebView;

import android.util.Log;
import android.view.View;

import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;

class OBStartIOView$1 implements BannerListener {

    public final Mrec banner;
    public final OBStartIOView view;

    public OBStartIOView$1(OBStartIOView view, Mrec banner) {
        this.view = view;
        this.banner = banner;
    }

    @Override
    public final void onClick(View adView) {
        Log.i("OBSDK-startIO", "start.io onClick");
    }

    @Override
    public final void onFailedToReceiveAd(View adView) {
        Log.i("OBSDK-startIO", "start.io onFailedToReceiveAd: " + this.banner.getErrorMessage());
    }

    @Override
    public final void onImpression(View adView) {
        Log.i("OBSDK-startIO", "start.io onImpression");
    }

    @Override
    public final void onReceiveAd(View adView) {
        Log.i("OBSDK-startIO", "start.io onReceiveAd");
        // View.post queues the a_2 task on the view's UI thread instead of running it inside the
        // SDK callback, and passes this listener with the code 1.
        this.view.post(new a_2(this, 1));
    }
}
