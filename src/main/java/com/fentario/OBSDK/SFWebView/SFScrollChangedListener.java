/*
 * Forwards scroll changes from a view tree to an SFWebViewWidget and passes it the watched
 * ViewGroup.
 */
package com.fentario.OBSDK.SFWebView;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

class SFScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public WeakReference widgetRef;
    public WeakReference groupRef;

    @Override
    public final void onScrollChanged() {
        ViewGroup group = (ViewGroup)this.groupRef.get();
        SFWebViewWidget widget = (SFWebViewWidget)this.widgetRef.get();
        // Both targets are held weakly and may already be collected. In that case the callback
        // does nothing instead of failing.
        if(group != null && widget != null) {
            widget.onViewScrollChanged(group);
        }

    }

    public SFScrollChangedListener() {}
}
