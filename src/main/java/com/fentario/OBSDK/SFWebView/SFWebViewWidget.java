package com.fentario.OBSDK.SFWebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fentario.OBSDK.OBUtils;
import com.fentario.OBSDK.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recommendation widget: a web view showing the widget page of the recommendation service for
 * an article url. The page reports through its JS bridge ({@code ReactNativeWebView.postMessage})
 * the widget height and the clicked recommendations: organic ones go to the
 * {@link SFWebViewClickListener}, paid ones (or organic ones without a listener) open in the browser.
 * The widget page is reached through the setting {@code fentario_widget_url}.
 */
@SuppressLint("ViewConstructor")
public class SFWebViewWidget extends WebView {
    static final String BRIDGE_NAME = "ReactNativeWebView";
    private static final String TAG = "OBSDK";

    private final String url;
    private final String widgetId;
    private final int widgetIndex;
    private final String installationKey;
    private final SFWebViewClickListener clickListener;
    private final boolean darkMode;
    private SFScrollChangedListener scrollChangedListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SFWebViewWidget(Context context, String url, String widgetId, int widgetIndex, String installationKey,
                           SFWebViewClickListener clickListener, boolean darkMode) {
        super(context);
        this.url = url;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        this.clickListener = clickListener;
        this.darkMode = darkMode;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setVerticalScrollBarEnabled(false);
        addJavascriptInterface(new Bridge(this), BRIDGE_NAME);
        loadUrl(getWidgetUrl());
    }

    /** The web view that shows the widget page: the widget itself. */
    public WebView getWebView() {
        return this;
    }

    /**
     * The widget page for this article: the setting's url with the permalink, widget id, index,
     * installation key and dark mode as query parameters.
     */
    public String getWidgetUrl() {
        return Uri.parse(getContext().getString(R.string.fentario_widget_url)).buildUpon()
                .appendQueryParameter("permalink", url == null ? "" : url)
                .appendQueryParameter("widgetId", widgetId == null ? "" : widgetId)
                .appendQueryParameter("idx", String.valueOf(widgetIndex))
                .appendQueryParameter("installationKey", installationKey == null ? "" : installationKey)
                .appendQueryParameter("darkMode", String.valueOf(darkMode))
                .appendQueryParameter("platform", "android")
                .build().toString();
    }

    /**
     * Tells the widget page which part of it is on screen (for its viewability reports).
     */
    public void updateVisibility(SFWebViewWidgetVisibility visibility) {
        String js = String.format(Locale.ROOT, "OBBridge.viewabilityHandler.setViewData(%d, %d, %d, %d)",
                getWidth(), getHeight(), visibility.visibleFrom, visibility.visibleTo);
        OBUtils.runOnMainThread(getContext(), () -> evaluateJavascript(js, null));
    }

    /**
     * Follows the scrolling of the given container (e.g. the article's scroll view) to report the
     * widget's visible part.
     */
    public void registerOnScrollChanged(ViewGroup group) {
        scrollChangedListener = new SFScrollChangedListener();
        scrollChangedListener.widgetRef = new WeakReference<>(this);
        scrollChangedListener.groupRef = new WeakReference<>(group);
        group.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    void onViewScrollChanged(ViewGroup group) {
        Rect visible = new Rect();
        if (getLocalVisibleRect(visible)) {
            updateVisibility(new SFWebViewWidgetVisibility(visible.top, visible.bottom));
        }
    }

    /**
     * Handles a message of the widget page: {"height": dp}, or a click {"url": ..., "type": "organic"|"paid"}.
     */
    void onBridgeMessage(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            Log.e(TAG, "widget message is no JSON: " + message);
            return;
        }
        if (json.has("height")) {
            int heightPx = OBUtils.dpToPx(getContext(), json.optInt("height"));
            OBUtils.runOnMainThread(getContext(), () -> {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.height = heightPx;
                    setLayoutParams(params);
                }
            });
        }
        String clickUrl = json.optString("url", "");
        if (clickUrl.isEmpty()) {
            return;
        }
        boolean organic = "organic".equalsIgnoreCase(json.optString("type"));
        OBUtils.runOnMainThread(getContext(), () -> {
            if (organic && clickListener != null) {
                clickListener.onOrganicClick(clickUrl);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * The JS bridge of the widget page. It holds the widget weakly, so the page can't keep it alive.
     */
    static final class Bridge {
        private final WeakReference<SFWebViewWidget> widgetRef;

        Bridge(SFWebViewWidget widget) {
            widgetRef = new WeakReference<>(widget);
        }

        @JavascriptInterface
        public void postMessage(String message) {
            SFWebViewWidget widget = widgetRef.get();
            if (widget != null && message != null) {
                widget.onBridgeMessage(message);
            }
        }
    }
}
