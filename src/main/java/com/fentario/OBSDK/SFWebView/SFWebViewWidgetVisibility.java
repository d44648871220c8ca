package com.fentario.OBSDK.SFWebView;

/**
 * The visible part of a widget, as offsets (px) from its top: from visibleFrom to visibleTo.
 */
public final class SFWebViewWidgetVisibility {
    public final int visibleFrom;
    public final int visibleTo;

    public SFWebViewWidgetVisibility(int visibleFrom, int visibleTo) {
        this.visibleFrom = visibleFrom;
        this.visibleTo = visibleTo;
    }
}
