/*
 * A RelativeLayout that hosts a start.io Mrec ad. It keeps its creating Context only through a
 * weak reference, so the view does not hold that Context alive, and its ad tag stays null until
 * something assigns it.
 */
package com.fentario.OBSDK.SFWebView;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.Mrec;

import java.lang.ref.WeakReference;

class OBStartIOView extends RelativeLayout {

    public final WeakReference contextRef;
    public Mrec mrec;
    public String adTag = null;

    public static final int DEFAULT_MODE = 0;

    public OBStartIOView(Context context) {
        super(context);

        Log.i("OBSDK-startIO", "start.io init OBStartIOView");
        contextRef = new WeakReference(context);
    }

}
