package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.AbstractRowHolder;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;

import java.util.List;

/**
 * Row rendering an entry's htmlHeaderContent inside a WebView. The whole row is hidden when that
 * content is empty.
 */
public class RowHolderHtmlHeader extends AbstractRowHolder {

    /**
     * Web view showing the HTML header content
     */
    private WebView webView;

    /**
     * Constructor initializing the layout
     */
    public RowHolderHtmlHeader(View v) {
        super(v);
    }

    /**
     * The first child of root must be a WebView, or the cast throws.
     */
    @Override
    protected void createView(ViewGroup v) {
        // initialize webview
        this.webView = (WebView) root.getChildAt(0);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        // Move events are consumed so the WebView never drags or scrolls its content. Taps and
        // other actions still reach it.
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE)
                    return true;
                return false; // indicate that we have not consumed it
            }
        });
    }

    /**
     * Getter for layout
     */
    public static int getLayoutResId() {
        return R.layout.list_section_html_header;
    }

    @Override
    public void bindData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
            SectionAdapter.RowHelper helper, SectionAdapter.OnSectionItemClickListener listener, int fragmentId) {
        // The entry list must not be empty, because get(0) throws otherwise.
        GujSectionEntry cmEntry = entry.get(0);
        // Null or empty content hides the row and returns before the WebView is touched.
        if(TextUtils.isEmpty(cmEntry.htmlHeaderContent)) {
            root.setVisibility(View.GONE);
            return;
        } else {
            root.setVisibility(View.VISIBLE);
        }

        // Settings are reapplied on every bind. Content is never served from the cache.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With a plain WebViewClient set, links load inside this WebView instead of being handed
        // to another app.
        WebViewClient webViewClient = new WebViewClient();
        this.webView.setWebViewClient(webViewClient);
        // Clears the previous page when the holder is reused, before the new content loads.
        this.webView.loadUrl("about:blank");
        // The template is a format string, so it must keep exactly one %s and no other %. The
        // content itself is only an argument.
        String data = String.format(getHtmlCode(), cmEntry.htmlHeaderContent);
        this.webView.loadData(data, "text/html", "utf-8");
    }

    @Override
    protected void refreshState(){
        if(root instanceof  InvertableLayoutInterface){
            ((InvertableLayoutInterface) root).invertColours(AppContext.isInInvertedColoursMode());
        }
    }


    private static String getHtmlCode() {
        return ""
                + "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"https://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\">"
                + "\n<html>"
                + "\n <head></head>"
                + "\n  <body>"
                + "\n   %s"
                + "\n  </body>"
                + "\n</html>";
    }

}
