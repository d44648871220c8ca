/*
 * Iframe row for Stern that currently only forwards to the generic iframe row. The constructor
 * hands the deep-link helper and recycler view straight to the base. The bindData and setUpWebView
 * overrides call super and add nothing, so binding and web view setup behave exactly as in
 * RowHolderIframe.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.RowHolderIframe;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.helpers.DeepLinkHelper;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.ui.view.EnhancedRecyclerView;

import java.util.List;

public class SternRowHolderIframe extends RowHolderIframe {

    public SternRowHolderIframe(View view, DeepLinkHelper deepLinkHelper, EnhancedRecyclerView recyclerView) {
        super(view, deepLinkHelper, recyclerView);
    }

    @Override
    public void bindData(Activity activity, GlideRequests glideRequests, List<GujSectionEntry> data,
                         SectionAdapter.RowHelper rowHelper, SectionAdapter.OnSectionItemClickListener clickListener, int lastTrackingPos) {
        // Only forwards to the base binding, with no added steps.
        super.bindData(activity, glideRequests, data, rowHelper, clickListener, lastTrackingPos);
    }

    @Override
    protected void setUpWebView(WebView webView) {
        // The web view is configured entirely by the base implementation.
        super.setUpWebView(webView);
    }
}
