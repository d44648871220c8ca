/*
 * When run from any thread, creates an a_2 task for the view with DEFAULT_MODE and posts it
 * through a Handler on the main looper, so that task runs on the UI thread.
 */
package com.fentario.OBSDK.SFWebView;

import android.os.Handler;
import android.os.Looper;

class OBStartIOView$2 implements Runnable {

    public final OBStartIOView view;

    public OBStartIOView$2(OBStartIOView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = OBStartIOView.DEFAULT_MODE;
        OBStartIOView startIOView = this.view;
        (new Handler(Looper.getMainLooper())).post(new a_2(startIOView, mode));
    }
}
